/*
 * Describes attribute sets for ten custom views: each int array lists the attribute identifiers
 * one view accepts, and each named int constant is the position of one attribute within the array
 * that shares its prefix. The two halves work together: values are obtained in the order of the
 * array, and one is picked out with the index constant, so an index is meaningful only with its
 * own array. Every array is sorted ascending, and its index constants run from zero in the ASCII
 * order of the attribute names.
 */
package com.renbevia;

/**
 * Final with a private constructor, so it only holds constants.
 */
public final class R$styleable {
    /**
     * Index constants restart at zero for each view, so the same number recurs across groups:
     * AVLoadingIndicatorView_indicatorColor and CustomSeekBar_numScale are both 0 yet refer to
     * different attributes.
     */
    public static final int AVLoadingIndicatorView_indicatorColor = 0;
    public static final int AVLoadingIndicatorView_indicatorName = 1;
    public static final int AVLoadingIndicatorView_maxHeight = 2;
    public static final int AVLoadingIndicatorView_maxWidth = 3;
    public static final int AVLoadingIndicatorView_minHeight = 4;
    public static final int AVLoadingIndicatorView_minWidth = 5;
    public static final int CustomSeekBar_numScale = 0;
    public static final int CustomSeekBar_numTextColor = 1;
    public static final int CustomSeekBar_numTextFormat = 2;
    public static final int CustomSeekBar_numTextSize = 3;
    public static final int CustomSeekBar_numType = 4;
    /**
     * numbackground sorts after numType because lower-case b follows upper-case T in ASCII, which
     * is why it gets the last index, 5.
     */
    public static final int CustomSeekBar_numbackground = 5;
    public static final int EnhancedWaveformView_backgroundColor = 0;
    public static final int EnhancedWaveformView_barSpacing = 1;
    public static final int EnhancedWaveformView_colorScheme = 2;
    public static final int EnhancedWaveformView_dampening = 3;
    public static final int EnhancedWaveformView_displayMode = 4;
    public static final int EnhancedWaveformView_lineWidth = 5;
    public static final int EnhancedWaveformView_secondaryColor = 6;
    public static final int EnhancedWaveformView_sensitivity = 7;
    public static final int EnhancedWaveformView_showMirror = 8;
    public static final int EnhancedWaveformView_waveColor = 9;
    public static final int LabelView_label_backgroundColor = 0;
    public static final int LabelView_label_distance = 1;
    public static final int LabelView_label_height = 2;
    public static final int LabelView_label_orientation = 3;
    public static final int LabelView_label_strokeColor = 4;
    public static final int LabelView_label_strokeWidth = 5;
    /**
     * Worked example: LabelView_label_text is 6, so it selects LabelView[6], which is 2130969254;
     * every LabelView index must stay below that array's length of 11.
     */
    public static final int LabelView_label_text = 6;
    public static final int LabelView_label_textColor = 7;
    public static final int LabelView_label_textSize = 8;
    public static final int LabelView_label_textStyle = 9;
    public static final int LabelView_label_visual = 10;
    public static final int MarqueeTextView_scroll_durtaion = 0;
    public static final int MarqueeTextView_scroll_first_delay = 1;
    public static final int MarqueeTextView_scroll_interval = 2;
    public static final int MarqueeTextView_scroll_mode = 3;
    public static final int MarqueeView_marqueeview_is_resetLocation = 0;
    public static final int MarqueeView_marqueeview_isclickalbe_stop = 1;
    public static final int MarqueeView_marqueeview_repet_type = 2;
    public static final int MarqueeView_marqueeview_text_color = 3;
    public static final int MarqueeView_marqueeview_text_distance = 4;
    public static final int MarqueeView_marqueeview_text_size = 5;
    public static final int MarqueeView_marqueeview_text_speed = 6;
    public static final int MarqueeView_marqueeview_text_startlocationdistance = 7;
    public static final int MovieItemView_f_border_color = 0;
    public static final int MovieItemView_f_border_width = 1;
    public static final int MovieItemView_f_scale_xy = 2;
    public static final int MovieItemView_f_shadow_color = 3;
    public static final int MovieItemView_f_shadow_res_img = 4;
    public static final int MovieItemView_f_shadow_res_img_padding = 5;
    public static final int MovieItemView_f_shadow_width = 6;
    public static final int MovieItemView_f_shimmer = 7;
    /**
     * MovieItemView splits into f_ attributes at 0 to 7 and nof_ attributes at 8 to 14; its array
     * shows the same split, with 2130969020 at index 7 followed by 2130969461 at index 8.
     */
    public static final int MovieItemView_nof_border_color = 8;
    public static final int MovieItemView_nof_border_width = 9;
    public static final int MovieItemView_nof_none = 10;
    public static final int MovieItemView_nof_shadow_color = 11;
    public static final int MovieItemView_nof_shadow_res_img = 12;
    public static final int MovieItemView_nof_shadow_res_img_padding = 13;
    public static final int MovieItemView_nof_shadow_width = 14;
    public static final int PieChart_centerText = 0;
    public static final int PieChart_edgeEffectColor = 1;
    public static final int PieChart_edgeEffectEnabled = 2;
    public static final int PieChart_edgeEffectWidth = 3;
    public static final int PieChart_forceMarquee = 4;
    public static final int PieChart_marqueeEnabled = 5;
    public static final int PieChart_pauseDuration = 6;
    /**
     * ShadowRootView and PieChart each declare seven attributes, so their valid indices are 0 to
     * 6.
     */
    public static final int ShadowRootView_border_width = 0;
    public static final int ShadowRootView_center_background = 1;
    public static final int ShadowRootView_focus_border_color = 2;
    public static final int ShadowRootView_focus_shadow_color = 3;
    public static final int ShadowRootView_normal_border_color = 4;
    public static final int ShadowRootView_normal_shadow_color = 5;
    public static final int ShadowRootView_shadow_width = 6;
    public static final int VoiceAnimator_dotColors = 0;
    public static final int VoiceAnimator_dotMode = 1;
    public static final int VoiceAnimator_dotsCount = 2;
    public static final int VoiceAnimator_dotsMargin = 3;
    public static final int VoiceAnimator_dotsMaxHeight = 4;
    public static final int VoiceAnimator_dotsMinHeight = 5;
    public static final int VoiceAnimator_dotsWidth = 6;
    /**
     * Each array's length equals the number of index constants with its prefix, six here, so
     * indices 0 to 5 are all in range; adding an attribute means growing the array and renumbering
     * the constants so that both stay in step.
     */
    public static final int[] AVLoadingIndicatorView = {2130969188, 2130969193, 2130969412, 2130969416, 2130969420, 2130969424};
    public static final int[] CustomSeekBar = {2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    public static final int[] EnhancedWaveformView = {2130968645, 2130968663, 2130968832, 2130968899, 2130968926, 2130969336, 2130969635, 2130969644, 2130969656, 2130969953};
    public static final int[] LabelView = {2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258};
    public static final int[] MarqueeTextView = {2130969618, 2130969619, 2130969620, 2130969621};
    public static final int[] MarqueeView = {2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370};
    /**
     * Fifteen entries, matching MovieItemView indices 0 through 14.
     */
    public static final int[] MovieItemView = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467};
    public static final int[] PieChart = {2130968737, 2130968966, 2130968967, 2130968968, 2130969084, 2130969362, 2130969521};
    public static final int[] ShadowRootView = {2130968681, 2130968738, 2130969069, 2130969070, 2130969468, 2130969469, 2130969645};
    public static final int[] VoiceAnimator = {2130968937, 2130968938, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945};

    /**
     * The private constructor prevents instantiation; arrays and indices are read statically.
     */
    private R$styleable() {
    }
}
