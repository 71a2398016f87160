/*
 * Holds a dotted version string and its three leading numbers, which the constructor parses once.
 * Versions are ordered numerically, comparing the first number, then the second, then the third,
 * giving 1, -1 or 0.
 */
package me.drabemex.poetry.model;

import android.text.TextUtils;

public class VersionName implements Comparable<VersionName> {

    private String version;

    private int firstVersion;
    private int secondVersion;
    private int thirdVersion;

    /**
     * Throws if the string has fewer than three parts or a part that is not numeric. A null or
     * empty string leaves all three numbers at 0.
     */
    public VersionName(String versionName) throws Exception {
        this.version = versionName;
        makeVersions();
    }

    private void makeVersions() throws Exception {
        if (!TextUtils.isEmpty(version)) {
            String[] versions = version.split("\\.");
            firstVersion = Integer.parseInt(versions[0]);
            secondVersion = Integer.parseInt(versions[1]);
            thirdVersion = Integer.parseInt(versions[2]);
        }
    }

    @Override
    public int compareTo(VersionName another) {
        int compareResult = 1;
        // Example "1.10.0" against "1.9.5": the first numbers tie, then 10 > 9 gives 1, although
        // comparing the strings as text would rank them the other way.
        if (firstVersion > another.getFirstVersion()) {
            compareResult = 1;
        } else if (firstVersion < another.getFirstVersion()) {
            compareResult = -1;
        } else {
            if (secondVersion > another.getSecondVersion()) {
                compareResult = 1;
            } else if (secondVersion < another.getSecondVersion()) {
                compareResult = -1;
            } else {
                if (thirdVersion > another.getThirdVersion()) {
                    compareResult = 1;
                } else if (thirdVersion < another.getThirdVersion()) {
                    compareResult = -1;
                } else {
                    compareResult = 0;
                }
            }
        }
        return compareResult;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Only the string changes. The three numbers parsed by the constructor stay as they were and
     * still drive compareTo.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public int getFirstVersion() {
        return firstVersion;
    }

    public void setFirstVersion(int firstVersion) {
        this.firstVersion = firstVersion;
    }

    public int getSecondVersion() {
        return secondVersion;
    }

    public void setSecondVersion(int secondVersion) {
        this.secondVersion = secondVersion;
    }

    public int getThirdVersion() {
        return thirdVersion;
    }

    public void setThirdVersion(int thirdVersion) {
        this.thirdVersion = thirdVersion;
    }
}
