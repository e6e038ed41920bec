/*
 * Maps an optional picker theme onto the vendored picture library's style objects: a full style
 * for the picker screens and a separate style for the crop screen. picker fills a fresh
 * PictureParameterStyle inside apply, taking each color from the theme when both the theme and
 * that field are non-null, and otherwise falling back to black, white or a library color resource
 * read through the given Context. crop builds its style from fixed colors only.
 */
package com.talderex.plugins.talderex_native_media_picker

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.talderex.plugins.talderex_native_media_picker.vendor.picture.R
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.style.PictureCropParameterStyle
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.style.PictureParameterStyle
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.tools.ScreenUtils

object LegacyPictureStyleFactory {
    fun picker(context: Context, theme: PickerThemeMessage?): PictureParameterStyle =
        PictureParameterStyle().apply {
            // The comparison is true only when a theme is present and isDark is explicitly false,
            // so a null theme or null isDark leaves status bar font color unchanged, in line with
            // the black background fallbacks.
            isChangeStatusBarFontColor = theme?.isDark == false
            isOpenCompletedNumStyle = true
            isOpenCheckNumStyle = true
            // backgroundColor feeds the status bar, title bar, container, bottom bar and nav bar,
            // so all five fall back to black together when it is absent.
            pictureStatusBarColor = theme?.backgroundColor?.toInt() ?: Color.BLACK
            pictureTitleBarBackgroundColor =
                theme?.backgroundColor?.toInt() ?: Color.BLACK
            pictureContainerBackgroundColor =
                theme?.backgroundColor?.toInt() ?: Color.BLACK
            pictureTitleUpResId = R.drawable.picture_icon_wechat_up
            pictureTitleDownResId = R.drawable.picture_icon_wechat_down
            pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
            pictureLeftBackIcon = if (theme?.isDark == false) {
                R.drawable.img_back_black2
            } else {
                R.drawable.img_back_white2
            }
            pictureTitleTextColor = theme?.primaryTextColor?.toInt()
                ?: ContextCompat.getColor(context, R.color.picture_color_white)
            pictureCancelTextColor = theme?.secondaryTextColor?.toInt()
                ?: ContextCompat.getColor(context, R.color.picture_color_53575e)
            // disabledColor is shared by the right default text, the incomplete background, the
            // unpreviewed text and the incomplete text, so one theme value restyles every inactive
            // state.
            pictureRightDefaultTextColor =
                theme?.disabledColor?.toInt()
                    ?: ContextCompat.getColor(context, R.color.picture_color_blue)
            pictureRightSelectedTextColor =
                theme?.accentTextColor?.toInt()
                    ?: ContextCompat.getColor(context, R.color.picture_color_black)
            pictureUnCompleteBackgroundStyle =
                R.drawable.talderex_picker_incomplete_background
            pictureCompleteBackgroundStyle =
                R.drawable.talderex_picker_complete_background
            pictureCompleteBackgroundColor =
                theme?.accentColor?.toInt()
                    ?: ContextCompat.getColor(context, R.color.talderex_picker_accent)
            pictureUnCompleteBackgroundColor =
                theme?.disabledColor?.toInt()
                    ?: ContextCompat.getColor(context, R.color.picture_color_eb)
            pictureAlbumStyle = R.drawable.picture_new_item_select_bg
            pictureCheckedStyle = R.drawable.picture_wechat_num_selector
            pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
            pictureWeChatChooseStyle = R.drawable.talderex_picker_flash_select_cb
            // Unlike pictureLeftBackIcon, this back style stays white whatever the theme says.
            pictureWeChatLeftBackStyle = R.drawable.img_back_white2
            pictureBottomBgColor = theme?.backgroundColor?.toInt() ?: Color.BLACK
            pictureCheckNumBgStyle = R.drawable.picture_num_oval
            picturePreviewTextColor = theme?.primaryTextColor?.toInt() ?: Color.WHITE
            pictureUnPreviewTextColor = theme?.disabledColor?.toInt()
                ?: ContextCompat.getColor(context, R.color.picture_color_9b)
            pictureCompleteTextColor = theme?.accentTextColor?.toInt()
                ?: ContextCompat.getColor(context, R.color.picture_color_black)
            pictureUnCompleteTextColor = theme?.disabledColor?.toInt()
                ?: ContextCompat.getColor(context, R.color.picture_color_53575e)
            // The preview bottom bar is always black, even when a theme supplies backgroundColor.
            picturePreviewBottomBgColor = Color.BLACK
            pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
            pictureOriginalControlStyle =
                R.drawable.picture_original_wechat_checkbox
            pictureOriginalFontColor = theme?.primaryTextColor?.toInt() ?: Color.WHITE
            pictureExternalPreviewGonePreviewDelete = true
            pictureNavBarColor = theme?.backgroundColor?.toInt() ?: Color.BLACK
            // Sizes are given in dp and passed through ScreenUtils.dip2px with this Context, so
            // picker needs a Context tied to the target screen.
            pictureTitleBarHeight = ScreenUtils.dip2px(context, 48f)
            pictureTitleRightArrowLeftPadding =
                ScreenUtils.dip2px(context, 3f)
        }

    /**
     * Every value here is fixed, including the white resource color, so the crop screen looks the
     * same whatever theme is passed.
     */
    fun crop(context: Context, theme: PickerThemeMessage?): PictureCropParameterStyle =
        PictureCropParameterStyle(
            Color.BLACK,
            Color.BLACK,
            ContextCompat.getColor(context, R.color.picture_color_white),
            false,
        ).apply {
            cropNavBarColor = Color.BLACK
        }
}
