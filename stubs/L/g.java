// Bridge: obfuscated name of androidx.room.RoomOpenHelper.ValidationResult, with R8's swapped arguments.
package L;

import androidx.room.RoomOpenHelper;

public class g extends RoomOpenHelper.ValidationResult {
    public g(String expectedFoundMsg, boolean isValid) { super(isValid, expectedFoundMsg); }
}
