/*
 * Reports a tapped adapter item with its view, data and position.
 */
package com.telnezo.common.interfaces;

import android.view.View;

/**
 * Describe: 适配器item点击事件监听器
 */
public interface OnItemClickListener<T> {

    void onItemClick(View v, T data,int position);

}
