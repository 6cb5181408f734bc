/*
 * Zips a directory tree recursively into a sibling .zip and extracts an archive entry by entry,
 * both streaming through one copy loop with an 8192-byte buffer.
 */
package net.sytador.qlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips a directory beside itself and unzips an archive into a directory.
 */
public class CompressionUtil {

	/**
	 * Writes the files under dir to &lt;parent of dir&gt;/&lt;name of dir&gt;.zip, named relative to dir.
	 */
	public void zip(File dir) throws IOException {
		// The archive goes into dir's parent, so it is never among the files being zipped; an
		// existing file of that name is overwritten.
		File zipFile = new File(dir.getParentFile(), dir.getName() + ".zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addToZip(zos, dir, "");
		}
	}

	/**
	 * Only files get entries, so empty directories vanish from the archive, and a directory that
	 * cannot be listed adds nothing; dir/a.txt and dir/img/b.png become "a.txt" and "img/b.png".
	 */
	private void addToZip(ZipOutputStream zos, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addToZip(zos, file, prefix + file.getName() + "/");
			} else {
				zos.putNextEntry(new ZipEntry(prefix + file.getName()));
				try (InputStream in = new FileInputStream(file)) {
					copy(in, zos);
				}
				zos.closeEntry();
			}
		}
	}

	public void unzip(File zipFile, File toDir) throws IOException {
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			String dirPath = toDir.getCanonicalPath();
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(toDir, entry.getName());
				String targetPath = target.getCanonicalPath();
				// Comparing canonical paths refuses entries such as "../x" that resolve outside
				// toDir; the added separator stops a sibling like "/data/cx" from passing as
				// inside "/data/c".
				if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// An entry can come without a directory entry for its folder, so the parents are
				// created first; existing files are overwritten.
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					// copy stops at the end of the current entry, because ZipInputStream returns
					// -1 there, not at the end of the archive.
					copy(zis, out);
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
