/*
 * Reads an image file and downsamples it toward a pixel limit from CompressConfig. It then
 * re-encodes it as JPEG at falling quality toward a byte limit and writes the result to a new file
 * in the app cache directory. Results go to the CompressListener on the calling thread.
 */
package com.velnelio.library_common.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnelio.library_common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 先按maxPixel缩小，再降低JPEG质量直到不超过maxSize，写到缓存目录的新文件；在调用线程同步完成
 */
public class CompressImageUtil {
    private final Context context;
    private final CompressConfig config;

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context;
        this.config = config;
    }

    public void compress(String imgPath, CompressListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the dimensions. An unreadable file leaves them non-positive,
        // and the longer > 0 check below turns that into a failure.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: 4000 px with a 1200 limit gives
        // 4000, 2000, then 1000, so inSampleSize ends at 4.
        while (longer / options.inSampleSize > config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = longer > 0 ? BitmapFactory.decodeFile(imgPath, options) : null;
        if (bitmap == null) {
            listener.onCompressFailed(imgPath, "图片读取失败");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 with a floor of 10, so a very large image can still exceed
        // maxSize after the last pass.
        while (out.size() > config.getMaxSize() && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycled here because only the encoded bytes in out are written from now on.
        bitmap.recycle();
        File file = new File(FileUtil.getAppCachePath(context), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            listener.onCompressFailed(imgPath, e.getMessage());
            return;
        }
        listener.onCompressSuccess(file.getPath());
    }
}
