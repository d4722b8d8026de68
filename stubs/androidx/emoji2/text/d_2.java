// Bridge: R8 static holder merged from Room's CursorUtil/StringUtil and emoji2's DefaultEmojiCompatConfig (called members only).
package androidx.emoji2.text;

import android.content.Context;
import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

public final class d_2 {
    private d_2() {}
    public static int p(Cursor c, String column) { return CursorUtil.getColumnIndexOrThrow(c, column); }
    public static void f(StringBuilder sb, int count) { StringUtil.appendPlaceholders(sb, count); }
    public static FontRequestEmojiCompatConfig k(Context context) { return DefaultEmojiCompatConfig.create(context); }
}
