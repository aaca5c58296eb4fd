/*
 * Builds an unused output path in the VideoCropBlack folder of external storage for a given input
 * file. It lists the folder entries sharing the input's base name and extension, then tries
 * base-N.ext with N counting up from 0 until a name is absent from that list.
 */
package black.video.crop;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    public static String getTargetFileName(String inputFileName) {

        final File file = new File(inputFileName).getAbsoluteFile();
        String fileName = file.getName();
        final File targetFolder = new File(Environment.getExternalStorageDirectory()+"/VideoCropBlack").getAbsoluteFile();
            String[] filenames = targetFolder.list(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    // Keeps only names that start with the base name (text before the last dot)
                    // and end with the extension, which narrows the list the loop checks.
                    return (filename!=null && filename.startsWith(fileName.substring(0,fileName.lastIndexOf(".")))&&filename.endsWith(fileName.substring(fileName.lastIndexOf("."))));

                }
            });
            int count = 0;
            List<String> fileList = Arrays.asList(filenames);

            // Append an increasing "-N" suffix until the name is not taken yet
            String targetFileName;
            // For input /a/clip.mp4 with clip-0.mp4 and clip-1.mp4 present, this tries clip-0.mp4,
            // then clip-1.mp4, then returns .../VideoCropBlack/clip-2.mp4; with no match present
            // the first result is clip-0.mp4.
            do {
                targetFileName = new StringBuilder(fileName.substring(0,fileName.lastIndexOf("."))).append("-").append(String.format("%d", count++)).append(fileName.substring(fileName.lastIndexOf("."))).toString();
            } while(fileList.contains(targetFileName));
            return new File(Environment.getExternalStorageDirectory()+"/VideoCropBlack", targetFileName).getAbsolutePath();
        }
    }
