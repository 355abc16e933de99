package com.zenrivio.orion.core.util;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * Mime types.
 * 
 *
 */
public enum FileType {
    /**
     * Lookup scans in declaration order, so a shared extension resolves to the first constant that
     * lists it.
     */
    TEXT("text/plain", "txt"),
    PDF("application/pdf", "pdf"),
    XML("text/xml", "xml"),
    DTD("text/xml", "dtd"),
    CSV("text/plain", "csv"),
    HTML("text/html", "html", "htm"),
    CSS("text/css", "css"),
    PNG("image/png", "png"),
    JPEG("image/jpeg", "jpeg", "jpg"),
    GIF("image/gif", "gif"),
    /**
     * Several types share the octet-stream MIME type, so the MIME type cannot be mapped back to
     * one constant.
     */
    BINARY("application/octet-stream", "bin"),
    EXE("application/octet-stream", "exe"),
    DOC("application/msword", "doc"),
    PS("application/postscript", "ps", "eps", "ai"),
    RTF("application/rtf", "rtf"),
    RTX("text/richtext", "rtx"),
    ZIP("application/zip", "zip"),
    MPEG("video/mpeg", "mpeg", "mpg", "mpe"),
    MOV("video/quicktime", "mov", "qt"),
    /**
     * UNKNOWN is also matched by the literal extension "unknown".
     */
    UNKNOWN("application/octet-stream", "unknown"),
    SHELL("application/octet-stream", "sh");

    /**
     * With no extra extensions the varargs array is empty, never null.
     */
    FileType(String mimeType, String extension, String... otherExtensions) {
        m_mimeType = mimeType;
        m_extension = extension;
        m_otherExtensions = otherExtensions;
    }

    private final String m_mimeType;
    private final String m_extension;
    private final String[] m_otherExtensions;

    public String getExtension() {
        return m_extension;
    }

    public String getMimeType() {
        return m_mimeType;
    }

    public String[] getOtherExtensions() {
        // This hands out the internal array; changing its contents changes the lookup for every
        // caller.
        return m_otherExtensions;
    }

    /**
     * Maps the extension to the FileType.
     * 
     * @param extension
     *            the extension (without the dot)
     * @return the FileType with the given extension or UNKNOWN if the
     *         extension doesn't match any FileType with that extension
     */
    public static FileType getFileType(String extension) {
        if (extension == null) {
            return UNKNOWN;
        }

        for (FileType ft : values()) {
            // Matching ignores case, so "JPG" and "jpg" give JPEG; an empty extension matches
            // nothing and gives UNKNOWN.
            if (extension.equalsIgnoreCase(ft.getExtension())) {
                return ft;
            }

            if (ft.getOtherExtensions() != null) {
                for (String otherExtension : ft.getOtherExtensions()) {
                    if (extension.equalsIgnoreCase(otherExtension)) {
                        return ft;
                    }
                }
            }
        }

        return UNKNOWN;
    }

    /**
     * Maps the file name to the FileType.
     * 
     * @param filename
     *            the name of the file
     * @return the FileType with the extension of <code>filename</code> or
     *         UNKNOWN if the extension doesn't match any FileType with that
     *         extension.
     * @throws NullPointerException
     *             if <code>filename</code> is null
     */

    public static FileType findFileType(String filename) {
        if (filename == null) {
            throw new NullPointerException("File name was null!");
        }
        // FilenameUtils returns only the text after the last dot, without the dot, and an empty
        // string when there is none.
        String extension = FilenameUtils.getExtension(filename);
        return getFileType(extension);
    }

    /**
     * Maps the filename of <code>file</code> to the FileType.
     * 
     * @param file
     *            a File object, which will be used to derive the name of the
     *            file.
     * @return the FileType with the extension of <code>file</code>'s name or
     *         UNKNOWN if the extension doesn't match any FileType with that
     *         extension.
     * @throws NullPointerException
     *             if <code>file</code> is null
     */

    public static FileType findFileType(File file) {
        // A null file throws a NullPointerException here, before the name check runs.
        return findFileType(file.getName());
    }
}
