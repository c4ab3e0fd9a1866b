package com.velsavio.filesystem;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.velsavio.framework.Velsavio;

import java.io.File;
import java.io.IOException;

/**
 * Opens the game's files by folder type: ASSETS (0) is the app's bundled assets, FILES (1) the
 * app's own files directory.
 */
public class FileManager
{
    public static final int ASSETS = 0;
    public static final int FILES = 1;

    /**
     * Throws when the file does not exist in that folder.
     */
    public static AssetFileDescriptor getAssetFileDescriptor (int folderType, String filePath) throws IOException
    {
        Context context = Velsavio.getActivity();
        if (folderType == ASSETS) {
            return context.getAssets().openFd(filePath);
        }
        File file = new File(context.getFilesDir(), filePath);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, file.length());
    }
}
