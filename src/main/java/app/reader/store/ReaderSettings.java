/*
 * Holds the reader's display and paging settings in one lazily created shared instance. The
 * constructor builds six preset themes, reads every setting from PrefsStore with its default, then
 * calls applyBackground, which picks a background from the stored type for the current imageIndex
 * and ends in updateColors to set the font colour and the height-bar flag. Setters store their
 * value in PrefsStore, and those with a matching field update it too, so the next construction
 * reads it back. imageIndex selects both a preset in themes and the per-index preference keys, so
 * code that indexes themes expects it to lie between 0 and 5.
 */
package app.reader.store;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;

import app.dolphin.PrefsStore;
import app.reader.FontUtils;
import app.reader.theme.ThemeConfig;
import app.util.DolphinUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderSettings {

    public static ReaderSettings instance;

    public boolean           colorBackground;       // 背景是颜色还是图片
    public Bitmap            backgroundBitmap;      // 背景图片
    public int               backgroundColor;       // 背景颜色
    public int               fontColor;             // 字体颜色
    public float             fontSpace;
    public int               indent;
    /**
     * Selects the active preset in themes and the suffix of the per-background preference keys;
     * applyBackground reloads it from DOLPHIN_IMAGE_INDEX.
     */
    public int               imageIndex      = 0;
    public int               sizeAuto;
    public boolean           showBar;               // 是否显示状态栏
    public boolean           showNavi;              //是否显示导航栏
    /**
     * Bounds applied when sizeAuto is loaded: a stored value above sizeAutoMax is replaced by
     * sizeAutoMin, while values below sizeAutoMin are kept.
     */
    public int               sizeAutoMin     = 200;
    public int               sizeAutoMax     = 2000;
    public int               scrollSpeed     = 0;
    /**
     * Six preset maps, one per imageIndex 0 to 5: DOLPHIN_FONT_COLOR is the font colour,
     * DOLPHIN_FONT the background colour used by applyBackground, and DOLPHIN_HEIGHT_BAR the
     * default for heightBarEnabled, with 0 meaning off.
     */
    public List<Map<String, Integer>> themes;

    public boolean     copyEnabled;                 //是否复制可用
    /**
     * Set by updateColors from the per-index preference, falling back to the preset's
     * DOLPHIN_HEIGHT_BAR.
     */
    public boolean     heightBarEnabled;

    public int         naviColor;                   //导航栏颜色 0
    public int         fontSize;                    // 字体大小
    public float       graphaSpacing;
    public float       lineSpacing;
    public int     paddingStart;                // 内容边距
    public int     paddingEnd;
    public int     paddingTop;
    public int     paddingBottom;
    public boolean noTitle;                     // 隐藏页头
    public boolean showBattery;                 // 显示电量电池
    public boolean protectNext;                 // 防止下一章
    public boolean lineSeparate;
    public int     skipMode;
    public int     tipStart;                //提示文字起始
    public int     tipBottom;               //提示文字底部
    public int     tipEnd;                  //提示文字结尾
    public int     tipTop;                  //提示文字顶部

    public boolean graphaAuto;

    public String  fontPath;
    public boolean fontBold;
    public boolean turnOnClick;                 // 点击屏幕翻页
    public boolean turnVolume;                  // 音量键翻页

    public ReaderSettings() {
        // The presets must exist before applyBackground runs at the end of the constructor,
        // because both it and updateColors look up themes by imageIndex. Presets 0 to 2 default
        // the height bar to on and 3 to 5 to off.
        if (themes == null) {
            themes = new ArrayList<>();

            Map     theme1       = new HashMap();
            theme1.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf1));
            theme1.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback1));
            theme1.put("DOLPHIN_FONT_PAPER", 1);
            theme1.put("DOLPHIN_HEIGHT_BAR", 1);
            themes.add(theme1);

            Map      theme2        = new HashMap();
            theme2.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf2));
            theme2.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback2));
            theme2.put("DOLPHIN_FONT_PAPER", 1);
            theme2.put("DOLPHIN_HEIGHT_BAR", 1);
            themes.add(theme2);

            Map     theme3       = new HashMap();
            theme3.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf3));
            theme3.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback3));
            theme3.put("DOLPHIN_FONT_PAPER", 1);
            theme3.put("DOLPHIN_HEIGHT_BAR", 1);
            themes.add(theme3);

            Map     theme4       = new HashMap();
            theme4.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf4));
            theme4.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback4));
            theme4.put("DOLPHIN_FONT_PAPER", 1);
            theme4.put("DOLPHIN_HEIGHT_BAR", 0);
            themes.add(theme4);

            Map     theme5        = new HashMap();
            theme5.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf5));
            theme5.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback5));
            theme5.put("DOLPHIN_FONT_PAPER", 1);
            theme5.put("DOLPHIN_HEIGHT_BAR", 0);
            themes.add(theme5);

            Map     theme6        = new HashMap();
            theme6.put("DOLPHIN_FONT_COLOR", getColor(R.color.dolphin_leaf6));
            theme6.put("DOLPHIN_FONT", getColor(R.color.dolphin_deepback6));
            theme6.put("DOLPHIN_FONT_PAPER", 1);
            theme6.put("DOLPHIN_HEIGHT_BAR", 0);
            themes.add(theme6);
        }

        // Each setting takes the default given here when its key was never stored.
        graphaAuto = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_GRAPHA_AUTO", false);
        // The stored value, or 20000 when unset, replaces the field's initial 0.
        scrollSpeed = PrefsStore.getInstance().prefs.getInt("DOLPHIN_SPEED_SCOLL", 20000);
        showBar = PrefsStore.getInstance().prefs.getBoolean("CANSHOW_BAR", true);
        showNavi = PrefsStore.getInstance().prefs.getBoolean("CANSHOW_NAVI", false);
        indent = PrefsStore.getInstance().prefs.getInt("INDENT", 2);
        fontSize = PrefsStore.getInstance().prefs.getInt("DOLPHIN_FONT_SIZE", 20);
        turnOnClick = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_TURN_CLICK", true);
        turnVolume = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_TURN_VOLUME", true);
        PrefsStore.getInstance().prefs.getBoolean(
                "SUDY_CLICK_TURN",
                false
        );
        lineSpacing = PrefsStore.getInstance().prefs.getFloat("DOLPHIN_LINE_SPACING", 1f);
        graphaSpacing = PrefsStore.getInstance().prefs.getFloat("DOLPHIN_SPACING_GRAPHA", 1f);

        sizeAuto = PrefsStore.getInstance().prefs.getInt("DOLPHIN_SIZE_AUTO", 500);
        // Example: a stored 2500 becomes 200, while 100 or 500 is kept as it is.
        sizeAuto = sizeAuto > sizeAutoMax  ? sizeAutoMin : sizeAuto;
        protectNext = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_PROTECTD_NEXT", false);
        fontPath = PrefsStore.getInstance().prefs.getString("DOLPHIN_FONT_DEST", "");
        PrefsStore.getInstance().prefs.getInt("DOLPHIN_LANG_MODIFY", 0);
        fontBold = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_IS_BOLD", false);
        noTitle = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_NO_TITLE", true);
        showBattery = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_SHOW_BATT", true);
        lineSeparate = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_LINE_SPEARTE", false);
        PrefsStore.getInstance().prefs.getInt(
                "DOLPHIN_OFF_SCREEN_LONG",
                0
        );
        // 上下左右
        paddingStart = PrefsStore.getInstance().prefs.getInt("DOLPHIN_PADDING_START", 16);
        paddingTop = PrefsStore.getInstance().prefs.getInt("DOLPHIN_PADDING_TOP", 0);
        paddingEnd = PrefsStore.getInstance().prefs.getInt("DOLPHIN_PADDING_END", 16);
        paddingBottom = PrefsStore.getInstance().prefs.getInt("DOLPHIN_PADDING_BOTTOM", 0);

        tipStart = PrefsStore.getInstance().prefs.getInt("DOLPHIN_TIP_START", 16);
        tipTop = PrefsStore.getInstance().prefs.getInt("DOLPHIN_TIP_TOP", 20);
        tipEnd = PrefsStore.getInstance().prefs.getInt("DOLPHIN_TIP_END", 16);
        tipBottom = PrefsStore.getInstance().prefs.getInt("DOLPHIN_TIP_BOTTOM", 2);

        skipMode = PrefsStore.getInstance().prefs.getInt("DOLPHIN_SKPI_MODE", 0);

        naviColor = PrefsStore.getInstance().prefs.getInt("DOLPHIN_NAVI_COLOR", 0);

        // The preference is stored as an int and widened to float, so fontSpace holds a whole
        // number after loading.
        fontSpace = PrefsStore.getInstance().prefs.getInt("DOLPHIN_FONT_SPACE", 0);

        copyEnabled = PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_COPY_CAN", true);

        PrefsStore.getInstance().prefs.getInt("DOLPHIN_SOUND_MODE", 2);

        // Called last so the background and colours are chosen after themes and the other
        // preferences are in place.
        applyBackground();
    }

    /**
     * 获取背景图类型id
     *
     * @param num themes. index
     * @return 1自定义颜色 2图片文件 3资源图片 其他为预设样式
     */
    public int getBackgroundSelf(int num) {
        // Keys carry the index as a suffix, e.g. "DOLPHIN_BG_SELF2"; an unset key gives 0, which
        // applyBackground handles with the preset branch.
        return PrefsStore.getInstance().getInt(
                "DOLPHIN_BG_SELF" + num,
                0
        );
    }

    /**
     * 获取背景图路径
     *
     * @return 图片路径
     */
    public String getImagePath(int num) {

        // Null when no path was stored for that index, which sends applyBackground on to the
        // preset branch.
        return PrefsStore.getInstance().getString(
                "DOLPHIN_IMAGE_PATH" + num,
                null
        );
    }

    public final int getColor(int id) {
        return DolphinApplication.instance.getResources().getColor(id);
    }

    public void applyBackground() {
        // The field is overwritten from preferences on every call, so the stored index is what
        // decides the background.
        imageIndex = PrefsStore.getInstance().prefs.getInt("DOLPHIN_IMAGE_INDEX", 0);

        int type = getBackgroundSelf(imageIndex);
        // Type 1 uses a stored colour, types 2 and 3 decode an image file or asset, and any other
        // type, a missing path or an image that fails to decode falls through to the preset for
        // imageIndex.
        switch (type) {
            case 1:
                // 自定义颜色
                colorBackground = true;
                // An unset colour defaults to the first preset's background colour.
                backgroundColor = PrefsStore.getInstance().getInt(
                        "DOLPHIN_BG_COLOR" + imageIndex,
                        getColor(R.color.dolphin_deepback1)
                );
                break;
            case 2:
            case 3:
                // 自定义背景图
                if (getImagePath(imageIndex) != null) {
                    colorBackground = false;
                    String                            path       = getImagePath(imageIndex);
                    DisplayMetrics metrics    = DolphinApplication.instance
                                                                                .getResources()
                                                                                .getDisplayMetrics();
                    int                               screenWidth  = metrics.widthPixels;
                    int                               screenHeight = metrics.heightPixels;
                    if (type == 2) {
                        // The first decode only measures the image, so the real decode can use a
                        // sample size computed by DolphinUtils.calculateInSampleSize from the
                        // screen size and the measured bounds.
                        BitmapFactory.Options options     = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(
                                path,
                                options
                        );
                        options.inSampleSize = DolphinUtils.calculateInSampleSize(
                                screenWidth,
                                screenHeight,
                                options
                        );
                        options.inJustDecodeBounds = false;
                        backgroundBitmap = BitmapFactory.decodeFile(
                                path,
                                options
                        );
                    } else {
                        // Same measure-then-decode steps as for a file, but from an asset; any
                        // exception leaves bitmap null, which then falls through to the preset.
                        AssetManager    assetManager = DolphinApplication.instance.getAssets();
                        Bitmap          bitmap       = null;
                        InputStream inputStream  = null;
                        try {
                            inputStream = assetManager.open(path);
                            BitmapFactory.Options options     = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(
                                    inputStream,
                                    null,
                                    options
                            );
                            options.inSampleSize = DolphinUtils.calculateInSampleSize(
                                    screenWidth,
                                    screenHeight,
                                    options
                            );
                            options.inJustDecodeBounds = false;

                            // 重新打开输入流，因为前面的读取已到达末尾
                            inputStream.close();
                            inputStream = assetManager.open(path);

                            Bitmap decoded = BitmapFactory.decodeStream(
                                    inputStream,
                                    null,
                                    options
                            );
                            inputStream.close();
                            bitmap = decoded;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        backgroundBitmap = bitmap;
                    }
                    // Only a decoded bitmap ends this case; a null one runs the preset code below,
                    // which sets colorBackground back to true.
                    if (backgroundBitmap != null) {
                        break;
                    }
                }
                // 图片不可用时使用预设样式
            case 0:
            default:
                // 系统预设图片或颜色
                ThemeConfig style = buildStyle(
                        imageIndex,
                        DolphinApplication.instance
                );
                if (style.hasImage) {
                    DisplayMetrics metrics      = DolphinApplication.instance
                                                                    .getResources()
                                                                    .getDisplayMetrics();
                    int            screenWidth  = metrics.widthPixels;
                    int            screenHeight = metrics.heightPixels;
                    int            backgroundRes = style.colorRes;
                    BitmapFactory.Options options     = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(
                            DolphinApplication.instance.getResources(),
                            backgroundRes,
                            options
                    );
                    options.inSampleSize = DolphinUtils.calculateInSampleSize(
                            screenWidth,
                            screenHeight,
                            options
                    );
                    options.inJustDecodeBounds = false;
                    backgroundBitmap = BitmapFactory.decodeResource(
                            DolphinApplication.instance
                                                            .getResources(),
                            backgroundRes,
                            options
                    );
                }
                // The preset branch always ends in colour mode with the preset's DOLPHIN_FONT
                // colour; an imageIndex outside 0 to 5 makes themes.get throw
                // IndexOutOfBoundsException.
                colorBackground = true;
                backgroundColor = themes.get(imageIndex).get("DOLPHIN_FONT");
                break;
        }
        // Runs after every branch so fontColor and heightBarEnabled follow the chosen imageIndex.
        updateColors();
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putInt("DOLPHIN_SKPI_MODE", skipMode);
        prefsStore.editor.commit();
    }

    /**
     * Only the font colour and height bar are recomputed here; the background fields keep their
     * values until applyBackground runs, which reads the index back from the key committed here.
     */
    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putInt("DOLPHIN_IMAGE_INDEX", imageIndex);
        prefsStore.editor.commit();
        updateColors();
    }

    public int getBrightness() {
        // The system brightness serves only as the default for DOLPHIN_BRIGHT_L; if the system
        // setting is missing, that default is 0.
        ContentResolver resolver   = DolphinApplication.instance.getContentResolver();
        int             brightness = 0;
        try {
            brightness = Settings.System.getInt(
                    resolver,
                    Settings.System.SCREEN_BRIGHTNESS
            );
        } catch (Settings.SettingNotFoundException e) {
        }

        return PrefsStore.getInstance().prefs.getInt("DOLPHIN_BRIGHT_L", brightness);
    }

    public boolean isSystemFollow() {
        return PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_SYSTEM_FOLLOW", true);
    }

    public boolean isLhEnabled() {
        return PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_LH_CAN", true);
    }

    public final void updateColors() {
        int index = imageIndex;
        // A stored "DOLPHIN_HEIGHT_BAR" + index wins; without it the preset's flag is used, any
        // non-zero value meaning on.
        heightBarEnabled = PrefsStore.getInstance().getBoolean(
                "DOLPHIN_HEIGHT_BAR" + index,
                themes.get(index).get("DOLPHIN_HEIGHT_BAR") != 0
        );
        // A font colour from FontUtils is used unless it is 0, in which case the preset's
        // DOLPHIN_FONT_COLOR applies, so a colour equal to 0 always falls back to the preset.
        fontColor = FontUtils.getNormalFontColor(index) != 0 ? FontUtils.getNormalFontColor(index) : themes.get(
                index).get("DOLPHIN_FONT_COLOR");
    }

    /**
     * Maps index 0 to 5 onto the background colour resource and style drawable numbered one
     * higher, e.g. index 2 gives dolphin_deepback3 and dolphin_style3; an index outside that range
     * gets drawable dolphin_style1.
     */
    public ThemeConfig buildStyle(int index, Context context) {
        ThemeConfig style = new ThemeConfig();

        // 颜色
        int color = context.getResources().getColor(R.color.dolphin_deepback1);
        switch (index) {
            case 1:
                color = R.color.dolphin_deepback2;
                break;
            case 2:
                color = R.color.dolphin_deepback3;
                break;
            case 3:
                color = R.color.dolphin_deepback4;
                break;
            case 4:
                color = R.color.dolphin_deepback5;
                break;
            case 5:
                color = R.color.dolphin_deepback6;
                break;
            case 0:
                color = R.color.dolphin_deepback1;
                break;
            default:
                break;
        }
        style.colorRes = color;

        int drawableId = R.drawable.dolphin_style1;
        switch (index) {
            case 1:
                drawableId = R.drawable.dolphin_style2;
                break;
            case 2:
                drawableId = R.drawable.dolphin_style3;
                break;
            case 3:
                drawableId = R.drawable.dolphin_style4;
                break;
            case 4:
                drawableId = R.drawable.dolphin_style5;
                break;
            case 5:
                drawableId = R.drawable.dolphin_style6;
                break;
            case 0:
            default:
                drawableId = R.drawable.dolphin_style1;
                break;
        }
        style.drawableRes = drawableId;
        // 主题颜色
        getThemeColor(
                index,
                context
        );
        getThemeColor(
                index,
                context
        );
        // Records the requested index as given, including one outside 0 to 5.
        style.index = index;
        return style;
    }

    public void setSystemFollow(boolean isFollow) {
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putBoolean("DOLPHIN_SYSTEM_FOLLOW", isFollow);
        prefsStore.editor.commit();
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        // Goes through PrefsStore.putFloat instead of the editor used by the other setters.
        PrefsStore.getInstance().putFloat("DOLPHIN_LINE_SPACING", lineSpacing);
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putString("DOLPHIN_FONT_DEST", fontPath);
        prefsStore.editor.commit();
    }

    /**
     * Stores only the preference; getBrightness reads it back and uses the system value when it is
     * unset.
     */
    public void setBrightness(int brightness) {
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putInt("DOLPHIN_BRIGHT_L", brightness);
        prefsStore.editor.commit();
    }

    /**
     * Creates the shared instance on first use under a double-checked lock; that first call runs
     * the constructor, which reads every preference and decodes the background.
     */
    public static ReaderSettings getInstance() {
        if (instance == null) {
            synchronized (ReaderSettings.class) {
                if (instance == null)
                    instance = new ReaderSettings();
            }
        }
        return instance;
    }

    /**
     * Sets colorBackground from isImage; colour mode also overwrites backgroundColor with the
     * resolved colorId, while image mode wraps whatever backgroundBitmap applyBackground left,
     * which can be null.
     */
    public Drawable getBackgroundDrawable(Context context, boolean isImage, int colorId) {
        Drawable drawable;
        colorBackground = !isImage;
        if (colorBackground) {
            backgroundColor = context.getResources().getColor(colorId);
            drawable = new ColorDrawable(backgroundColor);
        } else {
            drawable = new BitmapDrawable(context.getResources(), backgroundBitmap);
        }
        return drawable;
    }

    /**
     * Resolves the preset background colour for index 0 to 5; any other index gets the first
     * preset's colour.
     */
    public int getThemeColor(int index, Context context) {
        int color = context.getResources().getColor(R.color.dolphin_deepback1);
        switch (index) {
            case 1:
                color = context.getResources().getColor(R.color.dolphin_deepback2);
                break;
            case 2:
                color = context.getResources().getColor(R.color.dolphin_deepback3);
                break;
            case 3:
                color = context.getResources().getColor(R.color.dolphin_deepback4);
                break;
            case 4:
                color = context.getResources().getColor(R.color.dolphin_deepback5);
                break;
            case 5:
                color = context.getResources().getColor(R.color.dolphin_deepback6);
                break;
            default:
            case 0:
                color = context.getResources().getColor(R.color.dolphin_deepback1);
                break;
        }
        return color;
    }

}
