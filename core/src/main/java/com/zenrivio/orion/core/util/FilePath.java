package com.zenrivio.orion.core.util;

/**
 * Class to work with file path
 *
 */
public class FilePath {

    private String folder = "";
    private String fileNameRoot = "";
    private String fileExtension = "";

    /**
     * Constructs instance of the class
     *
     * @param filePath String to analyze
     */
    public FilePath(String filePath) {

        // A null path leaves all three parts as empty strings.
        if (filePath == null) {
            return;
        }

        int indexOfSlash = filePath.lastIndexOf("/");
        if (indexOfSlash > -1) {
            // The folder keeps its trailing slash, e.g. "a/b/c.txt" gives "a/b/".
            this.folder = filePath.substring(0, indexOfSlash + 1);
        }

        // Only '/' counts as a separator; a dot in a folder name, as in "a.b/c", is ignored and
        // the file then has no extension.
        int indexOfDot = filePath.lastIndexOf(".") > indexOfSlash ? filePath.lastIndexOf(".") : -1;
        if (indexOfDot > -1) {
            // The extension keeps its dot and covers only the last one, e.g. "x.tar.gz" gives
            // ".gz".
            this.fileExtension = filePath.substring(indexOfDot);
        }

        fileNameRoot = extractFileNameRoot(filePath, indexOfSlash, indexOfDot);
    }

    /**
     * Gets folder part of the file path.
     *
     * @return String
     *
     */
    public String getFolder() {
        return folder;
    }

    /**
     * Gets file name without folder part of the path and extension
     *
     * @return String
     *
     */
    public String getFileNameRoot() {
        return fileNameRoot;
    }

    /**
     * Gets file extension from filePath.
     * If the path doesn't contain extension than method returns empty string.
     * If the path contains several extensions that method returns only last of them
     *
     * @return String
     *
     */
    public String getFileExtension() {
        return fileExtension;
    }

    /**
     * Extracts file name without folder & extension
     *
     * @param filePath
     * @param indexOfSlash
     * @param indexOfDot
     * @return String
     */
    private static String extractFileNameRoot(String filePath, int indexOfSlash, int indexOfDot) {
        String fileNameRoot = "";

        if ((indexOfSlash >= 0) && (indexOfDot >= 0)) {
            // The dot always follows the slash here, so "a.b/c.d" gives "c".
            fileNameRoot = filePath.substring(indexOfSlash + 1, indexOfDot);
        } else if ((indexOfSlash < 0) && (indexOfDot < 0)) {
            fileNameRoot = filePath;
        } else if (indexOfSlash >= 0) {
            fileNameRoot = filePath.substring(indexOfSlash + 1);
        } else { // (indexOfDot >= 0)
            fileNameRoot = filePath.substring(0, indexOfDot);
        }

        return fileNameRoot;
    }
}
