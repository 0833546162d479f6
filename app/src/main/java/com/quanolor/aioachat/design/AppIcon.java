/*
 * Names every icon the app can draw as one enum constant, and each constant asks the shared
 * AppIconGlyphs instance for its vector in either the filled or the outline form. A cached entries
 * list, built once from values(), exposes all constants in declaration order.
 */
package com.quanolor.aioachat.design;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 应用统一图标标识。每个实例都能返回填充或描边绘制器。
 */
public enum AppIcon {
    Chat,
    Contacts,
    Favorites,
    Discover,
    Moments,
    Device,
    More,
    Search,
    ZoomIn,
    ZoomOut,
    Plus,
    PlusCircle,
    Close,
    CloseCircle,
    Check,
    CheckCircle,
    Circle,
    MinusCircle,
    Ellipsis,
    List,
    Refresh,
    Undo,
    Trash,
    ChevronLeft,
    ChevronRight,
    ChevronUp,
    ChevronDown,
    ArrowDown,
    ArrowRight,
    Emoji,
    Folder,
    Screenshot,
    Mic,
    StopCircle,
    Play,
    Pause,
    Waveform,
    WaveformCircle,
    Clock,
    Hourglass,
    AlertCircle,
    AlertTriangle,
    Comment,
    Forward,
    Heart,
    Star,
    Bell,
    BellSlash,
    Camera,
    Photo,
    PhotoAdd,
    PhotoAlert,
    PhotoStack,
    Video,
    Film,
    PlayCircle,
    Link,
    Grid,
    Pencil,
    Note,
    Copy,
    Download,
    Printer,
    Window,
    Translate,
    TextScan,
    Textbox,
    ArrowUpRight,
    ArrowUpDown,
    Mosaic,
    Shield,
    ShieldCheck,
    ShieldAlert,
    LockShield,
    PersonCircle,
    PersonAdd,
    Group,
    Qrcode,
    QrcodeScan,
    Mac,
    LinkDevices,
    Doc,
    DocText,
    DocRich,
    DocZip,
    Table,
    Slides,
    InfoCircle,
    HelpCircle,
    NetworkSlash,
    ChatEmpty,
    Rectangle,
    Minus,
    RotateRight,
    Pin,
    Ellipse,
    Tag,
    Gear,
    Phone,
    PhoneDown,
    Speaker,
    MicSlash,
    Back,
    Send;

    /**
     * Returns the same cached list on every call, unlike values(), which builds a fresh array each
     * time.
     */
    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Passes this constant to AppIconGlyphs, which picks the vector; nothing is stored on the
     * constant itself.
     */
    public ImageVector getFilled() {
        return AppIconGlyphs.INSTANCE.filled(this);
    }

    /**
     * Same lookup as getFilled, but through the outline variant.
     */
    public ImageVector getOutline() {
        return AppIconGlyphs.INSTANCE.outline(this);
    }

    /**
     * Built during class initialisation after every constant above exists, so it holds all of them
     * in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(AppIcon.values());
}
