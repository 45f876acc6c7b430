/*
 * The declaration order matters: IrManagerTest matches transmitter classes to types by ordinal.
 */
package com.dalronix.core.transmit;

/**
 * Kinds of IR transmitter; IrManager builds one transmitter class per kind, Undefined has no case
 * there and gets DefaultTransmitter.
 */
public enum TransmitterType {
    Obsolete, HTC, LG, Le, LG_WithOutDevice, LG_Actual, Actual, Undefined
}
