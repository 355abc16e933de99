/*
 * Tests FileUtil's path containment check and recursive delete inside a fresh temporary directory
 * that setUp creates under java.io.tmpdir and tearDown removes.
 */
package com.zenrivio.orion.core.util;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

public class FileUtilTest extends TestCase
{
    private File m_dir;

    protected void setUp() throws IOException
    {
        m_dir = FileUtil.createTempDir("fileutil", new File(System.getProperty("java.io.tmpdir")));
    }

    protected void tearDown()
    {
        FileUtil.deleteFileQuietly(m_dir);
    }

    public void testIsBelowDir() throws IOException
    {
        File base = new File(m_dir, "dir");
        assertTrue(FileUtil.isBelowDir(base, new File(base, "a/b.txt")));
        // A directory counts as below itself.
        assertTrue(FileUtil.isBelowDir(base, base));
        // A sibling whose name merely starts with the base's name is not below it.
        assertFalse(FileUtil.isBelowDir(base, new File(m_dir, "dir2/b.txt")));
        // The ".." is resolved, so a path that climbs out of base is not below it.
        assertFalse(FileUtil.isBelowDir(base, new File(base, "../other.txt")));
    }

    public void testDeleteIsRecursiveAndTolerant() throws IOException
    {
        File tree = new File(m_dir, "tree");
        FileUtil.writeFile(new File(tree, "sub/file.txt"), "content");
        FileUtil.delete(tree);
        assertFalse(tree.exists());
        // Deleting a file that is gone, or null, throws nothing.
        FileUtil.delete(tree);
        FileUtil.delete(null);
    }
}
