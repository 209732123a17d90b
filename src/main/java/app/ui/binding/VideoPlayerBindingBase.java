/*
 * Holds eighteen named views of a video player screen, including an ExoPlayer PlayerView and an
 * IjkVideoView. The rest are title, time, speed, buffer, error and status texts, plus progress
 * bars and layouts. The constructor copies each argument into the field of the same name, and
 * every field is final after that.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.models.vod.views.medias.IjkVideoView;

public abstract
class VideoPlayerBindingBase extends ViewDataBinding {
    
    public final
    TextView bufferText;
    
    public final
    RelativeLayout bufferLayout;
    
    public final
    TextView durationText;
    
    public final
    ProgressBar bufferBar;
    
    public final
    TextView infoText;
    
    public final
    RelativeLayout controlsLayout;
    
    public final
    ImageView coverImage;
    
    public final
    TextView errorText;
    
    public final
    TextView hintText;
    
    /**
     * Both player views are kept as fields, and nothing here chooses between them.
     */
    public final
    IjkVideoView ijkVideoView;
    
    public final
    TextView speedText;
    
    public final
    TextView timeText;
    
    public final
    PlayerView exoPlayerView;
    
    public final
    TextView titleText;
    
    public final
    RelativeLayout overlayLayout;
    
    public final
    ProgressBar loadingBar;
    
    public final
    View shadeView;
    
    public final
    TextView statusText;
    
    /**
     * Parameter order differs from field order. Nine parameters are TextViews, three are
     * RelativeLayouts and two are ProgressBars, so a caller that swaps two of the same type still
     * compiles and binds the wrong view with no error.
     */
    public VideoPlayerBindingBase(View view, TextView titleText, TextView timeText, TextView durationText,
                           TextView speedText, TextView bufferText, TextView errorText, TextView infoText,
                           RelativeLayout controlsLayout, TextView hintText, TextView statusText,
                           RelativeLayout overlayLayout, ProgressBar loadingBar, ImageView coverImage, View shadeView,
                           RelativeLayout bufferLayout, ProgressBar bufferBar, PlayerView exoPlayerView,
                           IjkVideoView ijkVideoView
    ) {
        // The fields are assigned only after the superclass constructor returns, so any code run
        // during that call sees them as null.
        super(0, view, null);
        this.titleText=titleText;
        this.timeText=timeText;
        this.durationText=durationText;
        this.speedText=speedText;
        this.bufferText=bufferText;
        this.errorText=errorText;
        this.infoText=infoText;
        this.controlsLayout=controlsLayout;
        this.hintText=hintText;
        this.statusText=statusText;
        this.overlayLayout=overlayLayout;
        this.loadingBar=loadingBar;
        this.coverImage=coverImage;
        this.shadeView=shadeView;
        this.bufferLayout=bufferLayout;
        this.bufferBar=bufferBar;
        this.exoPlayerView=exoPlayerView;
        this.ijkVideoView=ijkVideoView;
    }
}
