/*
 * Holds the speed text, loading image, loading line and root layout of the loading overlay, each
 * assigned once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract
class LoadingOverlayBindingBase extends ViewDataBinding {
    
    public final
    TextView bufferSpeedText;
    
    public final
    ImageView loadingImage;
    
    /**
     * Plain View type, matching the cast of slot 3 to View.
     */
    public final
    View loadingLine;
    
    public final
    RelativeLayout rootLayout;
    
    
    /**
     * The subclass fills these from slots 4, 1, 3 and 0, in parameter order.
     */
    public LoadingOverlayBindingBase(View view, TextView bufferSpeedText, ImageView loadingImage, View loadingLine,
                              RelativeLayout rootLayout
    ) {
        super(0, view, null);
        this.bufferSpeedText=bufferSpeedText;
        this.loadingImage=loadingImage;
        this.loadingLine=loadingLine;
        this.rootLayout=rootLayout;
    }
}
