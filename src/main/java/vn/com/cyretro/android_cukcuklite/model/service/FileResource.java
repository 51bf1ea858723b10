/*
 * Describes a stored file by its resource ID, file name and extension, all plain strings with
 * getters and setters. Nothing here joins the name and extension or checks that they agree.
 */
package vn.com.cyretro.android_cukcuklite.model.service;

/**
 * @ClassName: FileResource
 */
public class FileResource {
    private String FileResourceID;
    private String FileName;
    private String Extension;

    public String getFileResourceID() {
        return FileResourceID;
    }

    public void setFileResourceID(String fileResourceID) {
        FileResourceID = fileResourceID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }
}
