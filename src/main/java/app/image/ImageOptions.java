package app.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The poster transformation of the CR catalogue: the image fills the view and the overflow is
 * cropped.
 */
public class ImageOptions extends CenterCrop {
}
