package com.zenlalio.android.coolmart.animation;

/**
 * @Description : 动画监听器
 */
public interface AnimationListener {
}
