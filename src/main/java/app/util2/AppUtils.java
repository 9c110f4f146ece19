/*
 * Collects unrelated static helpers on one class: bounds checks, a binary patch applier, string
 * and hex formatting, system property parsing, helpers for script values from the measurement
 * library, and NavController lookup, plus small interface callbacks. The bounds checks all build
 * their messages through badIndexMessage or the same templates. applyPatch reads a patch stream,
 * checks its header, then dispatches each opcode to copyFromPatch or copyFromSource. One
 * 16384-byte buffer is passed down through every copy. getIntSystemProperty delegates to
 * getLongSystemProperty. Apart from the public static field clearPasswordEvent and the constant
 * arrays, the methods keep no state between calls.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import c4.a4_2;
import c4.p2_2;
import c4.s2_2;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.r8_2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ma.c_2$a;

import n5.o0_2;

import u1.e0_2;
import u1.f0_2;

import x3.mb;

import y3.e8_2;

/**
 * Serves as a static utility holder and also implements four callback interfaces through a(),
 * apply, c and g; the class declares no instance fields, so every instance behaves the same.
 */
public class AppUtils implements p2_2, l6.f_2, f4.b_2, q2.e_2 {

    /**
     * Mutable public static field that nothing in this class reads or assigns; whatever sets it
     * owns its lifecycle.
     */
    public static ClearPasswordEvent clearPasswordEvent;
    /**
     * One of three static instances, with SECOND_INSTANCE and THIRD_INSTANCE; with no instance
     * fields they differ only by identity, so any reference comparison against them depends on
     * which one a caller picked.
     */
    public static final AppUtils FIRST_INSTANCE = new AppUtils();
    /**
     * Each int array lists attribute resource ids in a fixed order, so code that reads values by
     * position depends on that order; reordering, inserting or removing an entry shifts every
     * later index.
     */
    public static final int[] SCROLL_LAYOUT_ATTRS = {com.ralvivia.power.z44.R.attr.layout_scrollEffect,
            com.ralvivia.power.z44.R.attr.layout_scrollFlags, com.ralvivia.power.z44.R.attr.layout_scrollInterpolator};
    public static final int[] BADGE_ATTRS = {com.ralvivia.power.z44.R.attr.backgroundColor,
            com.ralvivia.power.z44.R.attr.badgeGravity, com.ralvivia.power.z44.R.attr.badgeRadius,
            com.ralvivia.power.z44.R.attr.badgeTextColor, com.ralvivia.power.z44.R.attr.badgeWidePadding,
            com.ralvivia.power.z44.R.attr.badgeWithTextRadius, com.ralvivia.power.z44.R.attr.horizontalOffset,
            com.ralvivia.power.z44.R.attr.horizontalOffsetWithText, com.ralvivia.power.z44.R.attr.maxCharacterCount,
            com.ralvivia.power.z44.R.attr.number, com.ralvivia.power.z44.R.attr.verticalOffset,
            com.ralvivia.power.z44.R.attr.verticalOffsetWithText};
    /**
     * In every array here that mixes both kinds, the platform android.R.attr ids come before the
     * app's own R.attr ids.
     */
    public static final int[] ITEM_TRANSLATION_ATTRS = {android.R.attr.minHeight,
            com.ralvivia.power.z44.R.attr.itemHorizontalTranslationEnabled};
    public static final int[] SHEET_BEHAVIOR_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            android.R.attr.elevation, com.ralvivia.power.z44.R.attr.backgroundTint,
            com.ralvivia.power.z44.R.attr.behavior_draggable, com.ralvivia.power.z44.R.attr.behavior_expandedOffset,
            com.ralvivia.power.z44.R.attr.behavior_fitToContents, com.ralvivia.power.z44.R.attr.behavior_halfExpandedRatio,
            com.ralvivia.power.z44.R.attr.behavior_hideable, com.ralvivia.power.z44.R.attr.behavior_peekHeight,
            com.ralvivia.power.z44.R.attr.behavior_saveFlags,
            com.ralvivia.power.z44.R.attr.behavior_significantVelocityThreshold,
            com.ralvivia.power.z44.R.attr.behavior_skipCollapsed, com.ralvivia.power.z44.R.attr.gestureInsetBottomIgnored,
            com.ralvivia.power.z44.R.attr.marginLeftSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.marginRightSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.marginTopSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.paddingBottomSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.paddingLeftSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.paddingRightSystemWindowInsets,
            com.ralvivia.power.z44.R.attr.paddingTopSystemWindowInsets, com.ralvivia.power.z44.R.attr.shapeAppearance,
            com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay, com.ralvivia.power.z44.R.attr.shouldRemoveExpandedCorners};
    public static final int[] CHIP_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize,
            android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text,
            android.R.attr.checkable, com.ralvivia.power.z44.R.attr.checkedIcon,
            com.ralvivia.power.z44.R.attr.checkedIconEnabled, com.ralvivia.power.z44.R.attr.checkedIconTint,
            com.ralvivia.power.z44.R.attr.checkedIconVisible, com.ralvivia.power.z44.R.attr.chipBackgroundColor,
            com.ralvivia.power.z44.R.attr.chipCornerRadius, com.ralvivia.power.z44.R.attr.chipEndPadding,
            com.ralvivia.power.z44.R.attr.chipIcon, com.ralvivia.power.z44.R.attr.chipIconEnabled,
            com.ralvivia.power.z44.R.attr.chipIconSize, com.ralvivia.power.z44.R.attr.chipIconTint,
            com.ralvivia.power.z44.R.attr.chipIconVisible, com.ralvivia.power.z44.R.attr.chipMinHeight,
            com.ralvivia.power.z44.R.attr.chipMinTouchTargetSize, com.ralvivia.power.z44.R.attr.chipStartPadding,
            com.ralvivia.power.z44.R.attr.chipStrokeColor, com.ralvivia.power.z44.R.attr.chipStrokeWidth,
            com.ralvivia.power.z44.R.attr.chipSurfaceColor, com.ralvivia.power.z44.R.attr.closeIcon,
            com.ralvivia.power.z44.R.attr.closeIconEnabled, com.ralvivia.power.z44.R.attr.closeIconEndPadding,
            com.ralvivia.power.z44.R.attr.closeIconSize, com.ralvivia.power.z44.R.attr.closeIconStartPadding,
            com.ralvivia.power.z44.R.attr.closeIconTint, com.ralvivia.power.z44.R.attr.closeIconVisible,
            com.ralvivia.power.z44.R.attr.ensureMinTouchTargetSize, com.ralvivia.power.z44.R.attr.hideMotionSpec,
            com.ralvivia.power.z44.R.attr.iconEndPadding, com.ralvivia.power.z44.R.attr.iconStartPadding,
            com.ralvivia.power.z44.R.attr.rippleColor, com.ralvivia.power.z44.R.attr.shapeAppearance,
            com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay, com.ralvivia.power.z44.R.attr.showMotionSpec,
            com.ralvivia.power.z44.R.attr.textEndPadding, com.ralvivia.power.z44.R.attr.textStartPadding};
    public static final int[] CLOCK_FACE_ATTRS = {com.ralvivia.power.z44.R.attr.clockFaceBackgroundColor,
            com.ralvivia.power.z44.R.attr.clockNumberTextColor};
    public static final int[] CLOCK_HAND_ATTRS = {com.ralvivia.power.z44.R.attr.clockHandColor,
            com.ralvivia.power.z44.R.attr.materialCircleRadius, com.ralvivia.power.z44.R.attr.selectorSize};
    public static final int[] AUTO_HIDE_SHRINK_ATTRS = {com.ralvivia.power.z44.R.attr.behavior_autoHide,
            com.ralvivia.power.z44.R.attr.behavior_autoShrink};
    public static final int[] AUTO_HIDE_ATTRS = {com.ralvivia.power.z44.R.attr.behavior_autoHide};
    public static final int[] FOREGROUND_ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.ralvivia.power.z44.R.attr.foregroundInsidePadding};
    public static final int[] SIMPLE_ITEMS_ATTRS = {android.R.attr.inputType, android.R.attr.popupElevation,
            com.ralvivia.power.z44.R.attr.simpleItemLayout, com.ralvivia.power.z44.R.attr.simpleItemSelectedColor,
            com.ralvivia.power.z44.R.attr.simpleItemSelectedRippleColor, com.ralvivia.power.z44.R.attr.simpleItems};
    public static final int[] BUTTON_ATTRS = {android.R.attr.background, android.R.attr.insetLeft,
            android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            com.ralvivia.power.z44.R.attr.backgroundTint, com.ralvivia.power.z44.R.attr.backgroundTintMode,
            com.ralvivia.power.z44.R.attr.cornerRadius, com.ralvivia.power.z44.R.attr.elevation,
            com.ralvivia.power.z44.R.attr.icon, com.ralvivia.power.z44.R.attr.iconGravity,
            com.ralvivia.power.z44.R.attr.iconPadding, com.ralvivia.power.z44.R.attr.iconSize,
            com.ralvivia.power.z44.R.attr.iconTint, com.ralvivia.power.z44.R.attr.iconTintMode,
            com.ralvivia.power.z44.R.attr.rippleColor, com.ralvivia.power.z44.R.attr.shapeAppearance,
            com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay, com.ralvivia.power.z44.R.attr.strokeColor,
            com.ralvivia.power.z44.R.attr.strokeWidth, com.ralvivia.power.z44.R.attr.toggleCheckedStateOnClick};
    public static final int[] BUTTON_GROUP_ATTRS = {com.ralvivia.power.z44.R.attr.checkedButton,
            com.ralvivia.power.z44.R.attr.selectionRequired, com.ralvivia.power.z44.R.attr.singleSelection};
    public static final int[] CALENDAR_ATTRS = {android.R.attr.windowFullscreen,
            com.ralvivia.power.z44.R.attr.dayInvalidStyle, com.ralvivia.power.z44.R.attr.daySelectedStyle,
            com.ralvivia.power.z44.R.attr.dayStyle, com.ralvivia.power.z44.R.attr.dayTodayStyle,
            com.ralvivia.power.z44.R.attr.nestedScrollable, com.ralvivia.power.z44.R.attr.rangeFillColor,
            com.ralvivia.power.z44.R.attr.yearSelectedStyle, com.ralvivia.power.z44.R.attr.yearStyle,
            com.ralvivia.power.z44.R.attr.yearTodayStyle};
    public static final int[] CALENDAR_ITEM_ATTRS = {android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, com.ralvivia.power.z44.R.attr.itemFillColor,
            com.ralvivia.power.z44.R.attr.itemShapeAppearance, com.ralvivia.power.z44.R.attr.itemShapeAppearanceOverlay,
            com.ralvivia.power.z44.R.attr.itemStrokeColor, com.ralvivia.power.z44.R.attr.itemStrokeWidth,
            com.ralvivia.power.z44.R.attr.itemTextColor};
    public static final int[] CHECKBOX_ATTRS = {android.R.attr.button, com.ralvivia.power.z44.R.attr.buttonCompat,
            com.ralvivia.power.z44.R.attr.buttonIcon, com.ralvivia.power.z44.R.attr.buttonIconTint,
            com.ralvivia.power.z44.R.attr.buttonIconTintMode, com.ralvivia.power.z44.R.attr.buttonTint,
            com.ralvivia.power.z44.R.attr.centerIfNoTextEnabled, com.ralvivia.power.z44.R.attr.checkedState,
            com.ralvivia.power.z44.R.attr.errorAccessibilityLabel, com.ralvivia.power.z44.R.attr.errorShown,
            com.ralvivia.power.z44.R.attr.useMaterialThemeColors};
    public static final int[] BUTTON_TINT_ATTRS = {com.ralvivia.power.z44.R.attr.buttonTint,
            com.ralvivia.power.z44.R.attr.useMaterialThemeColors};
    public static final int[] SHAPE_APPEARANCE_ATTRS = {com.ralvivia.power.z44.R.attr.shapeAppearance,
            com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay};
    /**
     * lineHeight appears twice, once as the platform attribute and once as the app attribute; they
     * are distinct ids and occupy separate slots.
     */
    public static final int[] LINE_HEIGHT_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.ralvivia.power.z44.R.attr.lineHeight};
    public static final int[] TEXT_APPEARANCE_LINE_HEIGHT_ATTRS = {android.R.attr.textAppearance,
            android.R.attr.lineHeight, com.ralvivia.power.z44.R.attr.lineHeight};
    public static final int[] SIZED_SHAPE_ATTRS = {android.R.attr.height, android.R.attr.width,
            android.R.attr.color, com.ralvivia.power.z44.R.attr.marginHorizontal,
            com.ralvivia.power.z44.R.attr.shapeAppearance};
    public static final int[] NAVIGATION_BAR_ATTRS = {com.ralvivia.power.z44.R.attr.backgroundTint,
            com.ralvivia.power.z44.R.attr.elevation, com.ralvivia.power.z44.R.attr.itemActiveIndicatorStyle,
            com.ralvivia.power.z44.R.attr.itemBackground, com.ralvivia.power.z44.R.attr.itemIconSize,
            com.ralvivia.power.z44.R.attr.itemIconTint, com.ralvivia.power.z44.R.attr.itemPaddingBottom,
            com.ralvivia.power.z44.R.attr.itemPaddingTop, com.ralvivia.power.z44.R.attr.itemRippleColor,
            com.ralvivia.power.z44.R.attr.itemTextAppearanceActive,
            com.ralvivia.power.z44.R.attr.itemTextAppearanceInactive, com.ralvivia.power.z44.R.attr.itemTextColor,
            com.ralvivia.power.z44.R.attr.labelVisibilityMode, com.ralvivia.power.z44.R.attr.menu};
    public static final int[] CIRCLE_RADIUS_ATTRS = {com.ralvivia.power.z44.R.attr.materialCircleRadius};
    public static final int[] OVERLAP_TOP_ATTRS = {com.ralvivia.power.z44.R.attr.behavior_overlapTop};
    public static final int[] CORNER_ATTRS = {com.ralvivia.power.z44.R.attr.cornerFamily,
            com.ralvivia.power.z44.R.attr.cornerFamilyBottomLeft, com.ralvivia.power.z44.R.attr.cornerFamilyBottomRight,
            com.ralvivia.power.z44.R.attr.cornerFamilyTopLeft, com.ralvivia.power.z44.R.attr.cornerFamilyTopRight,
            com.ralvivia.power.z44.R.attr.cornerSize, com.ralvivia.power.z44.R.attr.cornerSizeBottomLeft,
            com.ralvivia.power.z44.R.attr.cornerSizeBottomRight, com.ralvivia.power.z44.R.attr.cornerSizeTopLeft,
            com.ralvivia.power.z44.R.attr.cornerSizeTopRight};
    public static final int[] SNACKBAR_ATTRS = {android.R.attr.maxWidth,
            com.ralvivia.power.z44.R.attr.actionTextColorAlpha, com.ralvivia.power.z44.R.attr.animationMode,
            com.ralvivia.power.z44.R.attr.backgroundOverlayColorAlpha, com.ralvivia.power.z44.R.attr.backgroundTint,
            com.ralvivia.power.z44.R.attr.backgroundTintMode, com.ralvivia.power.z44.R.attr.elevation,
            com.ralvivia.power.z44.R.attr.maxActionInlineWidth, com.ralvivia.power.z44.R.attr.shapeAppearance,
            com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay};
    public static final int[] MATERIAL_THEME_COLORS_ATTRS = {com.ralvivia.power.z44.R.attr.useMaterialThemeColors};
    public static final int[] TAB_ITEM_ATTRS = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
    public static final int[] TAB_LAYOUT_ATTRS = {com.ralvivia.power.z44.R.attr.tabBackground,
            com.ralvivia.power.z44.R.attr.tabContentStart, com.ralvivia.power.z44.R.attr.tabGravity,
            com.ralvivia.power.z44.R.attr.tabIconTint, com.ralvivia.power.z44.R.attr.tabIconTintMode,
            com.ralvivia.power.z44.R.attr.tabIndicator, com.ralvivia.power.z44.R.attr.tabIndicatorAnimationDuration,
            com.ralvivia.power.z44.R.attr.tabIndicatorAnimationMode, com.ralvivia.power.z44.R.attr.tabIndicatorColor,
            com.ralvivia.power.z44.R.attr.tabIndicatorFullWidth, com.ralvivia.power.z44.R.attr.tabIndicatorGravity,
            com.ralvivia.power.z44.R.attr.tabIndicatorHeight, com.ralvivia.power.z44.R.attr.tabInlineLabel,
            com.ralvivia.power.z44.R.attr.tabMaxWidth, com.ralvivia.power.z44.R.attr.tabMinWidth,
            com.ralvivia.power.z44.R.attr.tabMode, com.ralvivia.power.z44.R.attr.tabPadding,
            com.ralvivia.power.z44.R.attr.tabPaddingBottom, com.ralvivia.power.z44.R.attr.tabPaddingEnd,
            com.ralvivia.power.z44.R.attr.tabPaddingStart, com.ralvivia.power.z44.R.attr.tabPaddingTop,
            com.ralvivia.power.z44.R.attr.tabRippleColor, com.ralvivia.power.z44.R.attr.tabSelectedTextColor,
            com.ralvivia.power.z44.R.attr.tabTextAppearance, com.ralvivia.power.z44.R.attr.tabTextColor,
            com.ralvivia.power.z44.R.attr.tabUnboundedRipple};
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx,
            android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily,
            android.R.attr.textFontWeight, com.ralvivia.power.z44.R.attr.fontFamily,
            com.ralvivia.power.z44.R.attr.fontVariationSettings, com.ralvivia.power.z44.R.attr.textAllCaps,
            com.ralvivia.power.z44.R.attr.textLocale};
    public static final int[] FOCUSED_RECT_ATTRS = {com.ralvivia.power.z44.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TEXT_INPUT_LAYOUT_ATTRS = {android.R.attr.enabled, android.R.attr.textColorHint,
            android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms,
            android.R.attr.minEms, com.ralvivia.power.z44.R.attr.boxBackgroundColor,
            com.ralvivia.power.z44.R.attr.boxBackgroundMode, com.ralvivia.power.z44.R.attr.boxCollapsedPaddingTop,
            com.ralvivia.power.z44.R.attr.boxCornerRadiusBottomEnd, com.ralvivia.power.z44.R.attr.boxCornerRadiusBottomStart,
            com.ralvivia.power.z44.R.attr.boxCornerRadiusTopEnd, com.ralvivia.power.z44.R.attr.boxCornerRadiusTopStart,
            com.ralvivia.power.z44.R.attr.boxStrokeColor, com.ralvivia.power.z44.R.attr.boxStrokeErrorColor,
            com.ralvivia.power.z44.R.attr.boxStrokeWidth, com.ralvivia.power.z44.R.attr.boxStrokeWidthFocused,
            com.ralvivia.power.z44.R.attr.counterEnabled, com.ralvivia.power.z44.R.attr.counterMaxLength,
            com.ralvivia.power.z44.R.attr.counterOverflowTextAppearance,
            com.ralvivia.power.z44.R.attr.counterOverflowTextColor, com.ralvivia.power.z44.R.attr.counterTextAppearance,
            com.ralvivia.power.z44.R.attr.counterTextColor, com.ralvivia.power.z44.R.attr.endIconCheckable,
            com.ralvivia.power.z44.R.attr.endIconContentDescription, com.ralvivia.power.z44.R.attr.endIconDrawable,
            com.ralvivia.power.z44.R.attr.endIconMinSize, com.ralvivia.power.z44.R.attr.endIconMode,
            com.ralvivia.power.z44.R.attr.endIconScaleType, com.ralvivia.power.z44.R.attr.endIconTint,
            com.ralvivia.power.z44.R.attr.endIconTintMode, com.ralvivia.power.z44.R.attr.errorContentDescription,
            com.ralvivia.power.z44.R.attr.errorEnabled, com.ralvivia.power.z44.R.attr.errorIconDrawable,
            com.ralvivia.power.z44.R.attr.errorIconTint, com.ralvivia.power.z44.R.attr.errorIconTintMode,
            com.ralvivia.power.z44.R.attr.errorTextAppearance, com.ralvivia.power.z44.R.attr.errorTextColor,
            com.ralvivia.power.z44.R.attr.expandedHintEnabled, com.ralvivia.power.z44.R.attr.helperText,
            com.ralvivia.power.z44.R.attr.helperTextEnabled, com.ralvivia.power.z44.R.attr.helperTextTextAppearance,
            com.ralvivia.power.z44.R.attr.helperTextTextColor, com.ralvivia.power.z44.R.attr.hintAnimationEnabled,
            com.ralvivia.power.z44.R.attr.hintEnabled, com.ralvivia.power.z44.R.attr.hintTextAppearance,
            com.ralvivia.power.z44.R.attr.hintTextColor, com.ralvivia.power.z44.R.attr.passwordToggleContentDescription,
            com.ralvivia.power.z44.R.attr.passwordToggleDrawable, com.ralvivia.power.z44.R.attr.passwordToggleEnabled,
            com.ralvivia.power.z44.R.attr.passwordToggleTint, com.ralvivia.power.z44.R.attr.passwordToggleTintMode,
            com.ralvivia.power.z44.R.attr.placeholderText, com.ralvivia.power.z44.R.attr.placeholderTextAppearance,
            com.ralvivia.power.z44.R.attr.placeholderTextColor, com.ralvivia.power.z44.R.attr.prefixText,
            com.ralvivia.power.z44.R.attr.prefixTextAppearance, com.ralvivia.power.z44.R.attr.prefixTextColor,
            com.ralvivia.power.z44.R.attr.shapeAppearance, com.ralvivia.power.z44.R.attr.shapeAppearanceOverlay,
            com.ralvivia.power.z44.R.attr.startIconCheckable, com.ralvivia.power.z44.R.attr.startIconContentDescription,
            com.ralvivia.power.z44.R.attr.startIconDrawable, com.ralvivia.power.z44.R.attr.startIconMinSize,
            com.ralvivia.power.z44.R.attr.startIconScaleType, com.ralvivia.power.z44.R.attr.startIconTint,
            com.ralvivia.power.z44.R.attr.startIconTintMode, com.ralvivia.power.z44.R.attr.suffixText,
            com.ralvivia.power.z44.R.attr.suffixTextAppearance, com.ralvivia.power.z44.R.attr.suffixTextColor};
    public static final int[] THEME_ENFORCEMENT_ATTRS = {android.R.attr.textAppearance,
            com.ralvivia.power.z44.R.attr.enforceMaterialTheme, com.ralvivia.power.z44.R.attr.enforceTextAppearance};
    public static final AppUtils SECOND_INSTANCE = new AppUtils();
    public static final int[] NAME_ID_TAG_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] NAME_TAG_ATTRS = {android.R.attr.name, android.R.attr.tag};
    /**
     * The index of each character equals the nibble value it stands for, so table[n] for n in
     * 0..15 yields that hex digit; toHexString reads only the upper-case table.
     */
    public static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * NAME_ATTRS and NAME_ONLY_ATTRS hold the same single id but are separate array objects, so an
     * identity comparison between them is false.
     */
    public static final int[] NAME_ATTRS = {android.R.attr.name};
    public static final int[] NAME_ONLY_ATTRS = {android.R.attr.name};
    public static final int[] NAV_HOST_ATTRS = {com.ralvivia.power.z44.R.attr.defaultNavHost};
    public static final AppUtils THIRD_INSTANCE = new AppUtils();

    /**
     * Validates the half-open range [start, end) against size: start must be non-negative, end
     * must be at least start, and end must not exceed size; start == end == size is allowed as an
     * empty range.
     */
    public static void checkFromToIndex(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message blames start first, then end, then their order. For start=2, end=1,
            // size=5 both indexes are in range, so the message says end index (1) must not be less
            // than start index (2); for start=-1 it reports the negative start index instead.
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? (end >= 0 && end <= size
                    ? mb.F("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start))
                    : badIndexMessage("end index", end, size))
                    : badIndexMessage("start index", start, size));
        }
    }

    /**
     * Copies length literal bytes straight from the patch stream to output, used for the literal
     * opcodes of applyPatch; remaining is how many output bytes the caller still allows.
     */
    public static void copyFromPatch(byte[] buffer, DataInputStream dataInputStream, o0_2 output, int length, long remaining) throws IOException {
        if (length < 0) {
            throw new IOException("copyLength negative");
        }
        // Rejects a copy longer than the remaining output budget before any bytes are read, so an
        // oversized instruction never partially writes.
        if (length > remaining) {
            throw new IOException("Output length overrun");
        }
        while (length > 0) {
            try {
                // Chunks are capped at 16384, the size of the buffer applyPatch allocates; a
                // smaller buffer passed in would overflow inside readFully.
                int min = Math.min(length, 16384);
                // readFully blocks until min bytes arrive or throws EOFException, so each written
                // chunk is complete.
                dataInputStream.readFully(buffer, 0, min);
                output.write(buffer, 0, min);
                length -= min;
            } catch (EOFException unused) {
                // A patch that ends inside a literal run is reported as an underrun rather than a
                // bare EOF.
                throw new IOException("patch underrun");
            }
        }
    }

    /**
     * Position check: unlike checkElementIndex, index == size is accepted, so a size of 3 allows
     * positions 0 through 3.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badIndexMessage("index", index, size));
        }
    }

    // Applies a patch stream to the source data, writing the result to output.
    public static void applyPatch(n5.v_2 source, InputStream inputStream, o0_2 output, long outputSize) {
        // Patch layout: a 4-byte magic, a 1-byte version that must be 4, then a sequence of
        // one-byte opcodes with their operands, ending with opcode 0. Output is built strictly in
        // order, each instruction appending to what came before.
        try {
            byte[] buffer = new byte[16384];
            // Buffering the patch stream keeps the many single-byte read() calls for opcodes and
            // short operands from each hitting the underlying stream.
            DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(inputStream, 4096));
            int readInt = dataInputStream.readInt();
            // The first int must equal the fixed magic value; otherwise the message includes the
            // value read, in hex, and nothing is written.
            if (readInt != -771763713) {
                StringBuilder sb = new StringBuilder(44);
                sb.append("Unexpected magic=");

                String hexString = Integer.toHexString(readInt);
                sb.append(hexString);
                throw new q5.n_2(sb.toString());
            }
            // read() returns -1 at end of stream, which falls into the version-mismatch branch and
            // is reported as Unexpected version=-1.
            int read = dataInputStream.read();
            if (read == 4) {
                try {
                    long written = 0;
                    while (true) {
                        // Recomputed before each instruction so every copy is bounded by the bytes
                        // still allowed; for outputSize 100 after writing 60, the next instruction
                        // may emit at most 40.
                        long remaining = outputSize - written;
                        int opcode = dataInputStream.read();
                        // Running out of input before the terminating opcode 0 is an error, so a
                        // truncated patch never counts as complete.
                        if (opcode == -1) {
                            throw new IOException("Patch file overrun");
                        }
                        if (opcode == 0) {
                            // Opcode 0 ends the patch normally; the finally block still flushes
                            // output before the method returns.
                            return;
                        }
                        int length;
                        // Opcodes 1 to 246 are literal runs of that many bytes; 247 and 248 are
                        // literal runs with a 2-byte or 4-byte length; 249 to 255 copy from source
                        // with these offset and length widths: 249 short/byte, 250 short/short,
                        // 251 short/int, 252 int/byte, 253 int/short, 254 int/int, 255 long/int.
                        switch (opcode) {
                            case 247:
                                length = dataInputStream.readUnsignedShort();
                                copyFromPatch(buffer, dataInputStream, output, length, remaining);
                                break;
                            case 248:
                                // readInt is signed, so a length with the top bit set comes back
                                // negative and copyFromPatch rejects it as copyLength negative.
                                length = dataInputStream.readInt();
                                copyFromPatch(buffer, dataInputStream, output, length, remaining);
                                break;
                            case 249: {
                                long offset = dataInputStream.readUnsignedShort();
                                // A single unsigned byte of length allows copies of 0 to 255
                                // bytes; -1 means the stream ended mid-instruction.
                                length = dataInputStream.read();
                                if (length == -1) {
                                    throw new IOException("Unexpected end of patch");
                                }
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 250: {
                                long offset = dataInputStream.readUnsignedShort();
                                length = dataInputStream.readUnsignedShort();
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 251: {
                                long offset = dataInputStream.readUnsignedShort();
                                length = dataInputStream.readInt();
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 252: {
                                // A signed int offset can be negative, which copyFromSource
                                // rejects before opening the source.
                                long offset = dataInputStream.readInt();
                                length = dataInputStream.read();
                                if (length == -1) {
                                    throw new IOException("Unexpected end of patch");
                                }
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 253: {
                                long offset = dataInputStream.readInt();
                                length = dataInputStream.readUnsignedShort();
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 254: {
                                long offset = dataInputStream.readInt();
                                length = dataInputStream.readInt();
                                copyFromSource(buffer, source, output, offset, length, remaining);
                                break;
                            }
                            case 255: {
                                long readLong = dataInputStream.readLong();
                                length = dataInputStream.readInt();
                                copyFromSource(buffer, source, output, readLong, length, remaining);
                                break;
                            }
                            default:
                                // The opcode itself is the literal length, so opcode 5 copies the
                                // next 5 patch bytes to output.
                                length = opcode;
                                copyFromPatch(buffer, dataInputStream, output, length, remaining);
                                break;
                        }
                        // Every branch leaves the number of bytes it emitted in length, so written
                        // tracks total output and drives the next remaining.
                        written += length;
                    }
                } finally {
                    // Flushes whatever was written even when an exception escapes, so partial
                    // output reaches the underlying sink before the error propagates.
                    output.flush();
                }
            } else {
                StringBuilder sb2 = new StringBuilder(30);
                sb2.append("Unexpected version=");
                sb2.append(read);
                throw new q5.n_2(sb2.toString());
            }
        } catch (Throwable thrown) {
            // Every throwable, including checked IOException from the copies, is rethrown
            // unchanged through sneakyThrow; the method declares no throws clause, so callers get
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The negative-index message is chosen before size is examined, so a negative index with a
     * negative size still yields a message; only a non-negative index with a negative size throws
     * IllegalArgumentException.
     */
    public static String badIndexMessage(String desc, int index, int size) {
        if (index < 0) {
            return mb.F("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return mb.F("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    }

    /**
     * Alternates characters, starting with first, which must be the same length as second or
     * exactly one longer; interleave("ace", "bd") gives "abcde".
     */
    public static String interleave(String first, String second) {
        int length = first.length() - second.length();
        // length is first minus second, so only a difference of 0 or 1 passes; a longer second
        // string or a first string longer by two or more throws.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(second.length() + first.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            // Guards the final step when first is one longer: its last character is appended with
            // no partner.
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    // True when the byte is not a UTF-8 continuation byte.
    public static boolean isNotContinuationByte(byte b) {
        // Java bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65; the
        // byte 0x80 (-128) gives false, while 'A' (65) and a lead byte such as 0xC3 (-61) give
        // true.
        return b > -65;
    }

    /**
     * Returns null both for a null name and for a name that matches no constant of enumClass, so
     * callers cannot tell the two cases apart.
     */
    public static Enum enumValueOrNull(String name, Class enumClass) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    /**
     * Appends a short tag for the owner: its simple class name, '{', and its identity hash in hex,
     * leaving the brace open for the caller to continue; a null owner appends just "null".
     */
    public static void appendOwnerName(androidx.lifecycle.o_2 lifecycleOwner, StringBuilder sb) {
        if (lifecycleOwner == null) {
            sb.append("null");
            return;
        }
        String simpleName = lifecycleOwner.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is used with its package
        // prefix stripped; a.b.Screen$1 becomes Screen$1.
        if (simpleName.length() <= 0) {
            simpleName = lifecycleOwner.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)));
    }

    /**
     * Builds a range from start up to but excluding end by passing end - 1; intRangeUntil(2, 5)
     * constructs ka.c_2(2, 4).
     */
    public static final ka.c_2 intRangeUntil(int start, int end) {
        // When end is Integer.MIN_VALUE, end - 1 would wrap to Integer.MAX_VALUE, so the static
        // field o is returned instead of building a range.
        return end <= Integer.MIN_VALUE ? ka.c_2.o : new ka.c_2(start, end - 1);
    }

    /**
     * Parallel-array lookup: the first position i where keys[i] matches key yields values[i];
     * extra entries beyond the shorter array are ignored, and no match returns null.
     */
    public static String lookupMapped(String key, String[] keys, String[] values) {
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            // Null-safe equality, so a null key matches a null entry in keys; with duplicate keys
            // the earliest one wins.
            if (key == null && candidate == null || key != null && key.equals(candidate)) {
                return values[i];
            }
        }
        return null;
    }

    // Zigzag decoding.
    public static int decodeZigZagInt(int value) {
        // Maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2: the low bit selects the sign through -(value &
        // 1), which is 0 or all ones, and the unsigned shift gives the magnitude.
        return -(value & 1) ^ (value >>> 1);
    }

    /**
     * Same mapping for 64-bit values; the unsigned shift keeps large encoded values from turning
     * negative before the sign is applied.
     */
    public static long decodeZigZag(long value) {
        return (-(value & 1)) ^ (value >>> 1);
    }

    /**
     * Element check: index must be in 0..size-1, so for size 3 the value 3 is rejected, unlike
     * checkIndex.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size is only diagnosed once the index itself is non-negative; a negative
            // index always reports the index.
            if (size < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
            }
            message = mb.F("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = mb.F("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    // Reads the google_app_id string resource of the given package, or of the context's package.
    public static String getGoogleAppId(Context context, String packageName) {
        l3.n_2.h(context);
        Resources resources = context.getResources();
        // A null or empty packageName falls back to the package that a4_2.a derives from the
        // context.
        if (TextUtils.isEmpty(packageName)) {
            packageName = a4_2.a(context);
        }
        // getIdentifier returns 0 when no string resource named google_app_id exists in that
        // package, giving null without any exception.
        int identifier = resources.getIdentifier("google_app_id", "string", packageName);
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }

    /**
     * Renders the byte sequence as an escaped literal: quotes and backslash get a backslash,
     * common control bytes get their letter escapes, other printable ASCII passes through, and
     * everything else becomes a three-digit octal escape.
     */
    public static String escapeBytes(c5_2 bytes) {
        StringBuilder sb = new StringBuilder(bytes.i());
        for (int i = 0; i < bytes.i(); i++) {
            byte b = bytes.e(i);
            // 34, 39 and 92 are the double quote, single quote and backslash; backslash is handled
            // in the last else branch.
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b != 92) {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (b < 32 || b > 126) {
                            // Octal escape for non-printable bytes.
                            sb.append('\\');
                            // The byte is promoted to a signed int, but masking each shifted group
                            // to 2 or 3 bits keeps only the low 8 bits, so -1 (0xFF) becomes \377
                            // and 0 becomes \000.
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b & 7) + 48));
                            break;
                        } else {
                            sb.append((char) b);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Returns defaultValue when the property is unset or unreadable; a set value must parse as a
     * decimal long and fall within minValue..maxValue, otherwise IllegalStateException is thrown.
     */
    public static final long getLongSystemProperty(String name, long defaultValue, long minValue, long maxValue) {
        int ignored = kotlinx.coroutines.internal.o_2.a;
        String property = null;
        try {
            // A SecurityException is treated like an unset property, so the default is used.
            property = System.getProperty(name);
        } catch (SecurityException unused) {
        }
        // The range check below applies only to a parsed value; the default is returned as given,
        // even if it lies outside minValue..maxValue.
        if (property != null) {
            e8_2.f(10);
            int length = property.length();
            Long parsed = null;
            // Parses a decimal long, accumulating negatively to cover Long.MIN_VALUE.
            parse:
            if (length != 0) {
                char first = property.charAt(0);
                // Digits are accumulated as a negative number; limit is -Long.MAX_VALUE for
                // unsigned or '+' input and Long.MIN_VALUE after '-', since Long.MIN_VALUE has no
                // positive counterpart.
                long limit = -9223372036854775807L;
                int index;
                boolean negative;
                // A leading character below '0' must be a sign followed by at least one more
                // character; "+" or "-" alone, and any other leading symbol, leave parsed null.
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    if (first == '-') {
                        limit = Long.MIN_VALUE;
                        index = 1;
                        negative = true;
                    } else if (first == '+') {
                        index = 1;
                        negative = false;
                    } else {
                        break parse;
                    }
                } else {
                    index = 0;
                    negative = false;
                }
                long result = 0L;
                // Overflow guard applied before multiplying by 10; the first time result crosses
                // the fixed threshold it is replaced by limit / 10 and rechecked, and a second
                // crossing ends parsing.
                long limitBeforeMultiply = -256204778801521550L;
                while (true) {
                    if (index >= length) {
                        // Only a fully consumed string sets parsed; for "42" result goes 0, -4,
                        // -42 and is negated to 42, while "-7" keeps -7.
                        parsed = negative ? result : -result;
                        break;
                    }
                    int digit = Character.digit((int) property.charAt(index), 10);
                    // Any non-digit, such as the 'x' in "12x", stops the loop with parsed still
                    // null.
                    if (digit < 0) {
                        break;
                    }
                    if (result < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -256204778801521550L) {
                            break;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply) {
                            break;
                        }
                    }
                    long scaled = result * 10;
                    // Checks that subtracting the digit would not pass limit; for
                    // "9223372036854775808" the last step fails, while "-9223372036854775808" fits
                    // Long.MIN_VALUE.
                    if (scaled < limit + digit) {
                        break;
                    }
                    result = scaled - digit;
                    index++;
                }
            }
            // An empty string, a lone sign, a stray character or an overflow all end up here with
            // the offending text in the message.
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + "'").toString());
            }
            defaultValue = parsed;
            // A parsed value outside the range is an error rather than being clamped; with range
            // 1..10, "0" throws.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
            }
        }
        return defaultValue;
    }

    /**
     * Narrows getLongSystemProperty to int; mask bit 4 forces the minimum to 1 and bit 8 forces
     * the maximum to Integer.MAX_VALUE, so mask 12 gives range 1..Integer.MAX_VALUE.
     */
    public static int getIntSystemProperty(String name, int defaultValue, int minValue, int maxValue, int mask) {
        // Both bounds are ints and the default is an int, so any value that passes the range check
        // fits in int and the cast keeps it exactly.
        return (int) getLongSystemProperty(name, defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    /**
     * Returns supplier unchanged if it is already an m4_2 or n4_2, so repeated calls do not nest
     * wrappers; otherwise Serializable suppliers go into m4_2 and the rest into n4_2.
     */
    public static l4_2 makeSerializable(l4_2 supplier) {
        return (!(supplier instanceof n4_2) && !(supplier instanceof m4_2)) ? supplier instanceof Serializable ? new m4_2(supplier) : new n4_2(supplier) : supplier;
    }

    public static com.google.android.gms.internal.measurement.o_2 invokeObjectMethod(
            com.google.android.gms.internal.measurement.k_2 object,
            com.google.android.gms.internal.measurement.r_2 call, k0.c_2 scope, ArrayList args) {
        // Method dispatch on a script object: an own property named call.l is preferred and must
        // be callable; only when it is absent is the built-in hasOwnProperty handled.
        String str = call.l;
        if (object.m(str)) {
            com.google.android.gms.internal.measurement.o_2 value = object.n(str);
            if (value instanceof com.google.android.gms.internal.measurement.i_2) {
                // The property value is invoked with the caller's scope and the unevaluated
                // argument list.
                return ((com.google.android.gms.internal.measurement.i_2) value).a(scope, args);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", str));
        } else if ("hasOwnProperty".equals(str)) {
            n3_2.h("hasOwnProperty", 1, args);
            // The first argument is passed through scope.m and g() to get the key tested with
            // object.m, and the answer is one of the two static values f or g.
            return object.m(scope.m((com.google.android.gms.internal.measurement.o_2) args.get(0)).g())
                    ? com.google.android.gms.internal.measurement.o_2.f
                    : com.google.android.gms.internal.measurement.o_2.g;
        } else {
            // Any other missing name is an error rather than an undefined result.
            throw new IllegalArgumentException(String.format("Object has no function %s", str));
        }
    }

    // Folds the array with the callback, from the start or from the end.
    public static com.google.android.gms.internal.measurement.o_2 reduce(
            com.google.android.gms.internal.measurement.e_2 array, k0.c_2 scope, ArrayList args, boolean fromStart) {
        n3_2.i("reduce", 1, args);
        n3_2.j("reduce", 2, args);
        // The first argument is passed through scope.m before use and must be an i_2, otherwise
        // the call fails before any element is visited.
        com.google.android.gms.internal.measurement.o_2 callback = scope.m((com.google.android.gms.internal.measurement.o_2) args.get(0));
        if (!(callback instanceof com.google.android.gms.internal.measurement.i_2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        com.google.android.gms.internal.measurement.o_2 accumulator;
        // With two arguments the second is the starting accumulator; with one, the first element
        // visited is used instead, so an empty array with no initial value throws.
        if (args.size() == 2) {
            accumulator = scope.m((com.google.android.gms.internal.measurement.o_2) args.get(1));
            if (accumulator instanceof com.google.android.gms.internal.measurement.g_2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.p() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        com.google.android.gms.internal.measurement.i_2 function = (com.google.android.gms.internal.measurement.i_2) callback;
        int size = array.p();
        // fromStart walks 0 to size-1; otherwise size-1 down to 0. step carries the direction so
        // one loop serves both.
        int index = fromStart ? 0 : size - 1;
        int end = fromStart ? size - 1 : 0;
        int step = fromStart ? 1 : -1;
        if (accumulator == null) {
            // Without an initial value the first element in walk order seeds the accumulator and
            // is skipped in the loop; for [a, b, c] fromStart the callback then sees indices 1 and
            // 2.
            accumulator = array.r(index);
            index += step;
        }
        // (end - index) * step stays non-negative while index has not passed end in the walk
        // direction; for an empty array with an initial value it is negative at once, so the
        // initial value is returned untouched.
        for (; (end - index) * step >= 0; index += step) {
            // Indices for which array.x is false are skipped, so holes neither reach the callback
            // nor reset the accumulator.
            if (array.x(index)) {
                accumulator = function.a(scope,
                        Arrays.asList(new com.google.android.gms.internal.measurement.o_2[]{accumulator, array.r(index),
                        new com.google.android.gms.internal.measurement.h_2((double) index), array}));
                // A g_2 result from the callback aborts the whole reduction.
                if (accumulator instanceof com.google.android.gms.internal.measurement.g_2) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    // Collects the callback results per element; stops early once a result equals stopValue
    // and, when keepValue is set, keeps only results equal to it.
    public static com.google.android.gms.internal.measurement.e_2 filterElements(
            com.google.android.gms.internal.measurement.e_2 array, k0.c_2 scope,
            com.google.android.gms.internal.measurement.n_2 callback, Boolean stopValue, Boolean keepValue) {
        com.google.android.gms.internal.measurement.e_2 result = new com.google.android.gms.internal.measurement.e_2();
        // Visits the indices that array.t() yields and skips those for which array.x is false.
        Iterator iterator = array.t();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (array.x(index)) {
                com.google.android.gms.internal.measurement.o_2 value = callback.a(scope,
                        Arrays.asList(new com.google.android.gms.internal.measurement.o_2[]{array.r(index),
                        new com.google.android.gms.internal.measurement.h_2((double) index), array}));
                // Whatever has been collected so far is returned as soon as a result matches
                // stopValue; that element is not stored.
                if (value.i().equals(stopValue)) {
                    return result;
                }
                // A null keepValue keeps every result.
                if (keepValue != null && !value.i().equals(keepValue)) {
                    continue;
                }
                // Results are stored at the source index, not appended, so skipped positions leave
                // gaps in the result.
                result.w(index, value);
            }
        }
        return result;
    }

    /**
     * Replaces each %s in template with the next argument in order; leftover placeholders stay as
     * literal %s and surplus arguments are appended in brackets, so formatLenient("a %s b", 1, 2)
     * gives "a 1 b [2]".
     */
    public static String formatLenient(String template, Object... args) {
        int i = 0;
        int length;
        while (true) {
            length = args.length;
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            String str2;
            // A null argument is printed as the text null.
            if (obj == null) {
                str2 = "null";
            } else {
                try {
                    str2 = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    StringBuilder sb = new StringBuilder(name.length() + 1 + String.valueOf(hexString).length());
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String objectName = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", objectName.length() != 0 ? "Exception during lenientFormat for ".concat(objectName) : new String("Exception during lenientFormat for "), (Throwable) e);
                    String exceptionName = e.getClass().getName();
                    StringBuilder sb3 = new StringBuilder(objectName.length() + 9 + exceptionName.length());
                    sb3.append("<");
                    sb3.append(objectName);
                    sb3.append(" threw ");
                    sb3.append(exceptionName);
                    sb3.append(">");
                    str2 = sb3.toString();
                }
            }
            // Each argument is replaced in place by its string form, so an array passed directly
            // as the varargs parameter is modified for the caller.
            args[i] = str2;
            i++;
        }
        // The builder is presized with 16 characters per argument as a guess; longer arguments
        // just grow it.
        StringBuilder sb4 = new StringBuilder(template.length() + (length * 16));
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            // The search restarts just past the previous placeholder, so "%s" text inside an
            // already inserted argument is never substituted.
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }
            sb4.append((CharSequence) template, templateStart, placeholder);
            sb4.append(args[argIndex]);
            templateStart = placeholder + 2;
            argIndex++;
        }
        // The rest of the template after the last consumed placeholder is copied unchanged.
        sb4.append((CharSequence) template, templateStart, template.length());
        // Arguments without a placeholder are listed as " [x, y]" after the template rather than
        // dropped.
        if (argIndex < args.length) {
            sb4.append(" [");
            sb4.append(args[argIndex]);
            for (int extra = argIndex + 1; extra < args.length; extra++) {
                sb4.append(", ");
                sb4.append(args[extra]);
            }
            sb4.append(']');
        }
        return sb4.toString();
    }

    public static u.q_2 createHolder(p.f_2 widget) {
        int value = widget.l;
        return new u.q_2(widget);
    }

    /**
     * Finds the view with id navHost in the activity and returns the first u1.j_2 from the
     * sequence built from that view, throwing IllegalStateException when none is found.
     */
    public static final u1.j_2 findNavControllerInActivity(Activity activity) {
        ga.g_2.f("<this>", activity);
        int unused = t0.a_2.b;
        View findViewById;
        // From API 28 the lookup goes through t0.a_2.c_2.a; older versions use findViewById and
        // throw IllegalArgumentException themselves when the id is absent.
        if (Build.VERSION.SDK_INT >= 28) {
            findViewById = (View) t0.a_2.c_2.a(activity, com.ralvivia.power.z44.R.id.navHost);
        } else {
            findViewById = activity.findViewById(com.ralvivia.power.z44.R.id.navHost);
            if (findViewById == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        ga.g_2.e("requireViewById<View>(activity, viewId)", findViewById);
        // The sequence is built by ma.f_2.k from the view with e0_2.l, then wrapped with f0_2.l
        // and passed to ma.j_2.l; only its first element is read.
        ma.c_2 sequence = ma.j_2.l(new ma.l_2<>(ma.f_2.k(findViewById, e0_2.l), f0_2.l));
        c_2$a iterator = new c_2$a(sequence);
        // An empty sequence and a null first element both lead to the IllegalStateException below.
        u1.j_2 navController = iterator.hasNext() ? (u1.j_2) iterator.next() : null;
        if (navController != null) {
            return navController;
        }
        throw new IllegalStateException("Activity " + activity + " does not have a NavController set on 2131362328");
    }

    /**
     * Same lookup as findNavControllerInActivity, but starting from a view the caller supplies,
     * with no id lookup.
     */
    public static final u1.j_2 findNavControllerInView(View view) {
        ma.c_2 sequence = ma.j_2.l(new ma.l_2<>(ma.f_2.k(view, e0_2.l), f0_2.l));
        c_2$a iterator = new c_2$a(sequence);
        u1.j_2 navController = iterator.hasNext() ? (u1.j_2) iterator.next() : null;
        if (navController != null) {
            return navController;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    /**
     * Copies length bytes from source at offset to output for the copy opcodes of applyPatch;
     * length, offset and the remaining budget are all checked before the source is opened.
     */
    public static void copyFromSource(byte[] buffer, n5.v_2 source, o0_2 output, long offset, int length, long remaining) throws IOException {
        if (length < 0) {
            throw new IOException("copyLength negative");
        }
        if (offset < 0) {
            throw new IOException("inputOffset negative");
        }
        if (length > remaining) {
            throw new IOException("Output length overrun");
        }
        try {
            // The slice covers exactly offset..offset+length of source, so reads never go beyond
            // the requested region.
            q5.p_2 slice = new q5.p_2(source, offset, (long) length);
            InputStream stream;
            // The stream is opened while holding the slice's lock, passing 0 and n - m as its
            // bounds.
            synchronized (slice) {
                stream = slice.d(0L, slice.n - slice.m);
            }
            while (length > 0) {
                try {
                    int chunk = Math.min(length, 16384);
                    int filled = 0;
                    // read may return fewer bytes than asked, so this loop keeps reading until the
                    // chunk is full; end of stream part way through is truncated input stream.
                    while (filled < chunk) {
                        int read = stream.read(buffer, filled, chunk - filled);
                        if (read == -1) {
                            throw new IOException("truncated input stream");
                        }
                        filled += read;
                    }
                    // Only full chunks are written; a failure mid-chunk writes nothing from that
                    // chunk.
                    output.write(buffer, 0, chunk);
                    length -= chunk;
                } catch (Throwable th) {
                    // On any failure the stream is closed before rethrowing; an error from close
                    // is swallowed so the original exception is the one that propagates.
                    try {
                        stream.close();
                    } catch (Throwable ignored) {
                    }
                    throw th;
                }
            }
            stream.close();
        } catch (EOFException e) {
            // An EOFException from the slice surfaces as patch underrun, with the original kept as
            // the cause.
            throw new IOException("patch underrun", e);
        }
    }

    /**
     * Two upper-case hex digits per byte, high nibble first, so {0x0A, -1} gives "0AFF"; an empty
     * array gives "".
     */
    public static String toHexString(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            // Masking with 240 before the unsigned shift keeps the sign bits of a negative byte
            // out of the index, which stays in 0..15.
            sb.append(UPPER_HEX_DIGITS[(bytes[i] & 240) >>> 4]);
            sb.append(UPPER_HEX_DIGITS[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /**
     * Throws NullPointerException with the given message when obj is null; otherwise does nothing.
     */
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    @Override
    public Object a() {
        List list = s2_2.a;
        return r8_2.m.a().j();
    }

    @Override
    public Object apply(Object obj) {
        // Identity function for byte arrays; a null passes through and any other type fails with
        // ClassCastException.
        return (byte[]) obj;
    }

    @Override
    public Object c(f4.j_2 task) {
        // Returns null in both branches; when task.o() is false it logs an error with task.k()
        // attached as the throwable.
        if (task.o()) {
            return null;
        }
        Log.e("FirebaseCrashlytics", "Error fetching settings.", task.k());
        return null;
    }

    @Override
    public Object g(l6.s_2 components) {
        // Builds a_2 from the component that components.g resolves for the a_3 class.
        return new com.google.mlkit.vision.common.internal.a_2(components.g(com.google.mlkit.vision.common.internal.a_2.a_3.class));
    }

    public void setActive(boolean z) {
        throw null;
    }

    public void setReady(boolean z) {
        throw null;
    }

    public boolean isReady() {
        throw null;
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
