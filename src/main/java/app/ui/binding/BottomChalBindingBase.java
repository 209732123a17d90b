/*
 * Holds the four views of the bottom channel bar that callers use by name, each set once by the
 * constructor and final afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.views.MarqueeText;

public abstract
class BottomChalBindingBase extends ViewDataBinding {
    
    public final
    TextView chalIdText;
    
    public final
    MarqueeText chalNameText;
    
    public final
    FrameLayout rootLayout;
    
    public final
    TextView speedText;
    
    
    /**
     * Arguments go into fields by name, so the subclass must pass the views in exactly this
     * parameter order.
     */
    public BottomChalBindingBase(View view, TextView chalIdText, MarqueeText chalNameText, FrameLayout rootLayout,
                          TextView speedText
    ) {
        super(0, view, null);
        this.chalIdText=chalIdText;
        this.chalNameText=chalNameText;
        this.rootLayout=rootLayout;
        this.speedText=speedText;
    }
}
