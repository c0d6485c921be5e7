// image.compress.lib.ImageCompressor, the name the app imports, for the served image compressor
// id.zelory:compressor (its Compressor, whose API the app calls, does the work).
package image.compress.lib;

import android.content.Context;

import id.zelory.compressor.Compressor;

public class ImageCompressor extends Compressor {

    public ImageCompressor(Context context) {
        super(context);
    }
}
