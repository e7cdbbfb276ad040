package com.brirador.carrierutc.appUpdateChecker;

public interface UpdateCheckerResult {

    /** The store lists a version newer than the installed one. */
    void foundUpdateAndShowIt(String versionDownloadable);

    /** The store's version is not newer than the installed one. */
    void returnUpToDate(String versionDownloadable);
}
