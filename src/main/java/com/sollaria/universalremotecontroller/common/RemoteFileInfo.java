/*
 * Plain data holder with public fields and no logic; testNumber defaults to 0 until set.
 */
package com.sollaria.universalremotecontroller.common;

/**
 * One saved remote, taken from its file name "<brand>@<typed name>@<tvnoN>_<testNumber>.txt".
 */
public class RemoteFileInfo {
    public String brandName;
    public String actionTitle;
    public String fileName;
    public String remoteFileName;
    public int testNumber;
}
