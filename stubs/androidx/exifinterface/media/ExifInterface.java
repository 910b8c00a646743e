// Stand-in for androidx.exifinterface's ExifInterface (Google's repository only, not Maven
// Central), which Glide reads picture orientation with; it reads the tags through the platform's
// android.media.ExifInterface. Only the members Glide calls.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
