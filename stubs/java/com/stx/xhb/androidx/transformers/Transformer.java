package com.stx.xhb.androidx.transformers;

/**
 * Stand-in for XBanner's page transformer names (com.stx.xhb.androidx), which no registry here
 * serves. Only the value the app sets.
 */
public enum Transformer {
    Flip
}
