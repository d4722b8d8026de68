/*
 * Bundles many unrelated callbacks and helpers into one class whose behaviour depends on a numeric
 * kind and a target object fixed at construction. Most methods cast target to the one type they
 * need, so the constructor that was used decides which methods can be called without a
 * ClassCastException. The kinds cover several jobs: parsing and caching Lottie animation
 * responses, building ContentInfoCompat, filtering time zones from a search box, showing or hiding
 * the soft keyboard, measuring RecyclerView children, loading EmojiCompat metadata off the main
 * thread, widening a schedule's date range on pinch, window insets, popup menu actions and Gson
 * object construction. Companion functions create the database tables and check them against an
 * expected Room schema, so the two must match column for column.
 */
package app.wrapper

import android.content.ClipData
import android.content.Context
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.viewbinding.ViewBinding
import app.binding.SmallMonthBinding
import com.altavio.androidcalendar.data.CalendarItem
import app.calendar.ui.ScaleCallbacks
import app.events.dao.EditTextHelper
import app.helpers.ContextHelper
import app.repository.CalendarRepository
import app.tasks.RepositoryTask
import app.calendar.actions.ScheduleCallback
import app.calendar.actions.UiTask
import app.util.AppSettings
import app.util.AppUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils
import com.altavio.androidcalendar.activity.ScheduleActivity
import app.calendar.adapter.ActionCallback
import app.calendar.adapter.EventListAdapter
import com.airbnb.lottie.network.LottieNetworkFetcher
import com.altavio.androidcalendar.R
import com.altavio.androidcalendar.activity.TimeZoneActivity
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * One object implements Gson's ObjectConstructor, scale callbacks, SearchView's listener,
 * ViewBinding, EmojiCompat's metadata loader, an insets listener and a MenuBuilder callback. Only
 * the interfaces whose methods suit the target are meant to be used for a given instance. Methods
 * that branch on kind (insets, menu, construct) treat any kind they don't list as the fallback
 * branch, so an unexpected kind takes the else path rather than failing early.
 */
class ComponentWrapper(
    // Selects which behaviour each callback performs.
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : ObjectConstructor<Any>, ScaleCallbacks, SearchView.OnQueryTextListener, ViewBinding, EmojiCompat.MetadataRepoLoader, OnApplyWindowInsetsListener, MenuBuilder.Callback {

    /**
     * Kind 28 gets an empty ArrayList target for addShapesToPath. Every other kind gets a plain
     * object and builds a Handler on the main looper.
     */
    constructor(kind: Int) : this(kind,
        if (kind == 28) ArrayList<Any>() else Any()
    ) {
        if (kind != 28) {
            val looper = Looper.getMainLooper()
            Handler(looper)
        }
    }

    /**
     * Kind 7: the target is a platform ContentInfo.Builder, and setExtras, setFlags, setLinkUri
     * and build all cast to it; that platform class exists from API 31.
     */
    constructor(data: ClipData, source: Int) : this(7, ContentInfo.Builder(data, source))

    /**
     * Kind 16 stores the application context instead of the one passed in, so the wrapper holds no
     * reference to an activity context given to it.
     */
    constructor(context: Context) : this(16, context.applicationContext)

    /**
     * Kind 13 keeps the helper as its target.
     */
    constructor(helper: ContextHelper, context: Context) : this(13, helper) {
        ArrayList<Any>()
    }

    /**
     * Kind 14 wraps the EditText in an EditTextHelper, which becomes the target.
     */
    constructor(text: EditText) : this(14, EditTextHelper(text))

    /**
     * Kind 11 keeps the root layout as target, and getRoot returns it as this binding's root view.
     */
    constructor(root: RelativeLayout, month1: SmallMonthBinding,
                month2: SmallMonthBinding, month3: SmallMonthBinding,
                month4: SmallMonthBinding, month5: SmallMonthBinding,
                month6: SmallMonthBinding, month7: SmallMonthBinding,
                month8: SmallMonthBinding, month9: SmallMonthBinding,
                month10: SmallMonthBinding, month11: SmallMonthBinding,
                month12: SmallMonthBinding) : this(11, root)

    /**
     * Kind 0 keeps the payload as target, and parseAnimation casts it back to ContentPayload to
     * write and locate cache files.
     */
    constructor(payload: ContentPayload, fetcher: LottieNetworkFetcher) : this(0, payload)

    /**
     * Applies every visible trim path in the list to the same Path, one after another, so the
     * result builds up from each entry in turn. Only the single-argument constructor with kind 28
     * supplies the ArrayList this cast expects; a null path is passed straight through to Utils.
     */
    fun addShapesToPath(path: Path?) {
        val shapes = target as ArrayList<TrimPathContent?>

        // Walks from the last entry down to index 0, so the last entry is applied first; an empty
        // list does nothing.
        for (i in shapes.size - 1 downTo 0) {
            val shape = shapes[i]
            // Skip missing and hidden trim paths
            if (shape != null && !shape.isHidden) {
                // Start and end are percentages turned into fractions, and offset is degrees
                // turned into a fraction of a turn: start 25, end 75, offset 90 give 0.25, 0.75
                // and 0.25.
                Utils.applyTrimPathIfNeeded(
                    path,
                    shape.start.value / 100f,
                    shape.end.value / 100f,
                    shape.offset.value / 360f,
                )
            }
        }
    }

    @Throws(IOException::class)
    fun parseAnimation(context: Context?, url: String, inputStream: InputStream, contentType: String?, cacheKey: String?): LottieResult<LottieComposition> {
        // A missing content type is treated as JSON.
        val mimeType = contentType ?: "application/json"
        // The query string is cut off before the extension test, so "anim.lottie?v=2" becomes
        // "anim.lottie" and counts as a ZIP even when the content type says JSON.
        val isZipStream = mimeType.contains("application/zip")
                || mimeType.contains("application/x-zip")
                || mimeType.contains("application/x-zip-compressed")
                || url.split("\\?".toRegex()).toTypedArray()[0].endsWith(".lottie")

        val parser = target as ContentPayload
        var animationResult: LottieResult<LottieComposition>
        lateinit var resolvedFileType: FileExtension

        if (isZipStream) {
            Logger.debug("Handling zip response.")
            resolvedFileType = FileExtension.ZIP
            animationResult = if (cacheKey != null) {
                // cacheFile consumes the input stream into a file, and parsing then reads that
                // file, so the stream itself is read only once.
                val cachedFile: File? = parser.cacheFile(url, inputStream, resolvedFileType)
                // The URL is passed as the composition cache key only on the caching branch; the
                // uncached branch passes null.
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(cachedFile)), url)
            } else {
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        } else {
            Logger.debug("Received json response.")
            resolvedFileType = FileExtension.JSON
            animationResult = if (cacheKey != null) {
                val cachedFile: File? = parser.cacheFile(url, inputStream, resolvedFileType)
                LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(cachedFile?.absolutePath), url)
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            }
        }

        // Promotion happens only when caching was requested and parsing produced a composition. A
        // failed parse leaves the temporary file in place, and its exception is carried in the
        // returned result.
        if (cacheKey != null && animationResult.value != null) {
            val tempCacheName = ContentPayload.cacheName(url, resolvedFileType, true)
            val tempFile = File(parser.cacheDir(), tempCacheName)
            // The final name is the temporary file's absolute path with every ".temp" substring
            // removed.
            val cacheFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(cacheFile)

            Logger.debug("Copying temp file to real file ($cacheFile)")

            // A failed rename is only logged; the parsed result is returned either way.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }

        return animationResult
    }

    /**
     * The setters below all change the one builder held as target, so they must be called before
     * build to take effect.
     */
    fun setExtras(extras: Bundle?) {
        val builder = target as ContentInfo.Builder
        builder.setExtras(extras)
    }

    fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Builds the platform ContentInfo from whatever the setters have set so far and wraps it as
     * ContentInfoCompat.
     */
    fun build(): ContentInfoCompat {
        val contentInfo = (target as ContentInfo.Builder).build()
        return ContentInfoCompat.toContentInfoCompat(contentInfo)
    }

    /**
     * Returning false leaves submission to SearchView's default handling; filtering happens only
     * as the text changes.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    /**
     * Re-filters on every change to the query, including an empty string when the box is cleared;
     * the target must be a TimeZoneActivity. Returning true marks the change as handled.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        TimeZoneActivity.filterTimeZones(target as TimeZoneActivity, newText)
        return true
    }

    override fun getRoot(): View {
        return target as RelativeLayout
    }

    /**
     * A null target makes this return without doing anything. Passing 0 as the flags means the
     * hide is requested with no extra conditions.
     */
    fun hideKeyboard() {
        val view = this.target as View?
        if (view == null) return

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Right edge of the usable area: a width of 1080 with paddingRight 16 gives 1064.
     */
    fun getParentEnd(): Int {
        val manager = target as RecyclerView.LayoutManager
        return manager.width - manager.paddingRight
    }

    /**
     * Index is among the children currently attached to the layout manager, not an adapter
     * position.
     */
    fun getChildAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    /**
     * The usable area starts after the left padding only.
     */
    fun getParentStart(): Int {
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    /**
     * Finds the view that should receive the keyboard, falling back to the content view, and asks
     * the input method to show it once the view's message queue reaches the posted task.
     */
    fun requestFocusAfterLayout() {
        val view = this.target as View? ?: return

        val focusView: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            focusView = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focusView = view
        }

        // Without a focused view, fall back to the activity's content view.
        val finalFocusView = if (focusView == null) {
            val rootView = view.rootView
            rootView.findViewById<View>(android.R.id.content)
        } else {
            focusView
        }

        // Checking if the view is not null and has window focus.
        if (finalFocusView != null && finalFocusView.hasWindowFocus()) {
            // Nothing is shown when the window lacks focus. post delays the showSoftInput call
            // until pending work such as the current layout pass has run.
            finalFocusView.post { (finalFocusView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(finalFocusView, 0) }
        }
    }

    /**
     * Left edge including decoration and margin: left 120, decoration 8 and margin 4 give 108.
     */
    fun getChildStart(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams

        // Width of the left item decoration of the child.
        val leftDecorInset = (target as RecyclerView.LayoutManager).getLeftDecorationWidth(view)

        return view.left - leftDecorInset - params.leftMargin
    }

    /**
     * Loads EmojiCompat metadata on a background thread named "EmojiCompatInitializer" created by
     * a single-thread pool; the UiTask receives the loader callback and the executor itself.
     */
    override fun load(e: EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = ThreadFactory { runnable ->
            Thread(runnable, "EmojiCompatInitializer").apply { priority = Process.THREAD_PRIORITY_BACKGROUND }
        }

        // The queue is unbounded, so a second load waits for the one thread instead of being
        // rejected; an idle thread is kept for 15 seconds.
        val executor = ThreadPoolExecutor(
            0,  // We want no core threads to begin with
            1,  // We want at most one thread
            15,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            threadFactory,
        )
        // Lets the idle thread end after the keep-alive, so no thread stays behind once loading is
        // done.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(
            UiTask(
                this,
                e,
                executor,
                2,
            )
        )
    }

    /**
     * On pinch start, remembers the first visible item and then extends the range 90 days earlier,
     * loading only the newly added span.
     */
    override fun onScaleBegin() {
        val activity = this.target as ScheduleActivity
        val layoutManager = activity.binding.recyclerView.layoutManager
        val manager = layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

        val adapter = activity.binding.recyclerView.adapter as EventListAdapter
        val items = adapter.items
        // findFirstVisibleItemPosition returns -1 when nothing is shown, so this lookup expects at
        // least one visible item; the item must be a CalendarItem.
        activity.firstVisibleItem = items[firstVisibleItemPosition] as CalendarItem

        val oldRangeStart = activity.rangeStart
        // 3600 * 24 * 90 = 7,776,000 seconds, which is 90 days. The query ends at oldRangeStart -
        // 1 so the second that starts the old range is not fetched twice. The first visible item
        // is stored as firstVisibleItem before the range moves.
        activity.rangeStart = oldRangeStart - 3600 * 24 * 90
        // Callback kind 3 marks a load for the earlier span; onScaleEnd uses 4 for the later one.
        CalendarRepository.loadEvents(
            AppSettings.getRepository(activity),
            activity.rangeStart,
            oldRangeStart - 1,
            0L,
            null,
            ScheduleCallback(activity, 3),
            28,
        )
    }

    /**
     * Extends the range 90 days later and loads only the added span. Example: rangeEnd 1,000,000
     * becomes 8,776,000 and the query covers 1,000,001 to 8,776,000, so the old end second isn't
     * fetched again.
     */
    override fun onScaleEnd() {
        val activity = this.target as ScheduleActivity
        val oldRangeEnd = activity.rangeEnd
        activity.rangeEnd = oldRangeEnd + 3600 * 24 * 90
        CalendarRepository.loadEvents(
            AppSettings.getRepository(activity),
            oldRangeEnd + 1,
            activity.rangeEnd,
            0L,
            null,
            ScheduleCallback(activity, 4),
            28,
        )
    }

    /**
     * Kind 20 passes the insets on untouched. Every other kind needs a NavigationView target,
     * schedules a redraw on the next animation frame and consumes the system window insets so they
     * go no further.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val self = this.target
        when (this.kind) {
            20 -> {
                return insets
            }
            else -> {
                val view = self as NavigationView
                view.postInvalidateOnAnimation()
                return insets.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * Only kind 25 acts on a selection; kind 24 and any other kind report it as not handled.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        when (this.kind) {
            24 -> {
                return false
            }
            25 -> {
                // A missing ActionCallback target reports the selection as not handled.
                val action = this.target as ActionCallback? ?: return false
                val itemId = item.itemId
                val event = action.eventType
                val adapter = action.adapter
                when (itemId) {
                    R.id.type_edit -> {
                        // Edit hands the event to the adapter's listener on the caller's thread.
                        adapter.listener.onSelected(event)
                    }
                    R.id.type_delete -> {
                        val calendarContext = AppSettings.getRepository(adapter.activity)
                        // Deletion needs a stored event; an event whose id is null throws here.
                        val id = event.id!!
                        // The new callback carries the same adapter, event and position into the
                        // repository task posted to the main thread.
                        val callback = ActionCallback(adapter, event, action.position, 1)
                        AppUtils.runOnMainThread(
                            RepositoryTask(
                                calendarContext,
                                id,
                                callback,
                                2,
                            )
                        )
                    }
                }
                // Any item id in kind 25 counts as handled, including ids other than edit and
                // delete.
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * No kind does anything on a menu mode change.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (this.kind) {
            24 -> {
            }
            25 -> return
            else -> {
            }
        }
    }

    private fun onMenuIgnored(menu: MenuBuilder) {}

    /**
     * Right edge including decoration and margin: right 300, decoration 8 and margin 4 give 312.
     */
    fun getChildEnd(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams

        // Width of the right item decoration of the child.
        val rightDecorInset = (target as RecyclerView.LayoutManager).getRightDecorationWidth(view)

        return view.right + rightDecorInset + params.rightMargin
    }

    /**
     * Gson asks this for a fresh object. Kind 3 allocates the class in target without running a
     * constructor, and every other kind builds an empty EnumSet from the parameterized type in
     * target.
     */
    override fun construct(): Any? {
        when (this.kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val type = target as Class<Any>
                try {
                    // UnsafeAllocator skips constructors, so fields keep their JVM defaults until
                    // Gson fills them.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    val cannotInstantiateMessage = ("Unable to create instance of "
                            + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, " +
                            "or adding a no-args constructor may fix this problem.")
                    // Any allocation failure is rethrown unchecked with the cause attached and a
                    // hint on how to register a creator.
                    throw RuntimeException(cannotInstantiateMessage, e)
                }
            }
            else -> {
                val type: Type = this.target as Type
                // A raw EnumSet type has no element type to read, so it is rejected.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
                // For EnumSet<Color> the first argument is the Color class; a wildcard such as
                // EnumSet<? extends Color> is not a Class and is rejected below.
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
        }
    }

    companion object {

        @JvmField
        var instance: ComponentWrapper? = null

        /**
         * Creates the three tables, each with a unique index, plus Room's master table. IF NOT
         * EXISTS leaves existing tables untouched, so the call can be repeated; column names,
         * types and NOT NULL flags here must match validateSchema exactly.
         */
        @JvmStatic
        fun createTables(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `iRoidEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL, `title` TEXT NOT NULL, `location` TEXT NOT NULL, `description` TEXT NOT NULL, `reminder_1_minutes` INTEGER NOT NULL, `reminder_2_minutes` INTEGER NOT NULL, `reminder_3_minutes` INTEGER NOT NULL, `reminder_1_type` INTEGER NOT NULL, `reminder_2_type` INTEGER NOT NULL, `reminder_3_type` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `repeat_rule` INTEGER NOT NULL, `repeat_limit` INTEGER NOT NULL, `repetition_exceptions` TEXT NOT NULL, `attendees` TEXT NOT NULL, `import_id` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `flags` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `source` TEXT NOT NULL, `availability` INTEGER NOT NULL, `color` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_iRoidEvents_id` ON `iRoidEvents` (`id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `iRoidEventTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `color` INTEGER NOT NULL, `caldav_calendar_id` INTEGER NOT NULL, `caldav_display_name` TEXT NOT NULL, `caldav_email` TEXT NOT NULL, `type` INTEGER NOT NULL)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_iRoidEventTypes_id` ON `iRoidEventTypes` (`id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `iRoidTasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `task_id` INTEGER NOT NULL, `start_ts` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_iRoidTasks_id_task_id` ON `iRoidTasks` (`id`, `task_id`)");
            // Room's master table holds the schema identity hash that Room compares when the
            // database is opened.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE overwrites the single row instead of failing when it already
            // exists.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9235f0ac60f7b5d6b7fc7ffe7f96e3a6')");
        }

        @JvmStatic
        fun forCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean): ComponentWrapper {
            // Kind 9 wraps a platform CollectionItemInfo describing one cell's row, column, spans
            // and heading and selected state.
            return ComponentWrapper(9, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected))
        }

        @JvmStatic
        fun validateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            // Capacity 27 equals the events column count. Each Column takes name, type, not-null
            // flag, primary key position, default value and origin.
            val eventsColumns = HashMap<String, TableInfo.Column>(27)
            // The id column is the only nullable one and sits at primary key position 1, matching
            // INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL in createTables.
            eventsColumns["id"] = TableInfo.Column(
                "id",
                "INTEGER",
                false,
                1,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
            // Every other column is NOT NULL, has no default and is not part of the key.
            eventsColumns["start_ts"] = TableInfo.Column(
                "start_ts",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["end_ts"] = TableInfo.Column(
                "end_ts",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["title"] = TableInfo.Column(
                "title", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["location"] = TableInfo.Column(
                "location", "TEXT",
                true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["description"] = TableInfo.Column(
                "description", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_1_minutes"] = TableInfo.Column(
                "reminder_1_minutes", "INTEGER",
                true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_2_minutes"] = TableInfo.Column(
                "reminder_2_minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_3_minutes"] = TableInfo.Column(
                "reminder_3_minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_1_type"] = TableInfo.Column(
                "reminder_1_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_2_type"] = TableInfo.Column(
                "reminder_2_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["reminder_3_type"] = TableInfo.Column(
                "reminder_3_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["repeat_interval"] = TableInfo.Column(
                "repeat_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["repeat_rule"] = TableInfo.Column(
                "repeat_rule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["repeat_limit"] = TableInfo.Column(
                "repeat_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["repetition_exceptions"] = TableInfo.Column(
                "repetition_exceptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["attendees"] = TableInfo.Column(
                "attendees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["import_id"] = TableInfo.Column(
                "import_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["time_zone"] = TableInfo.Column(
                "time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["flags"] = TableInfo.Column(
                "flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["event_type"] = TableInfo.Column(
                "event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["parent_id"] = TableInfo.Column(
                "parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["last_updated"] = TableInfo.Column(
                "last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["source"] = TableInfo.Column(
                "source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["availability"] = TableInfo.Column(
                "availability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["color"] = TableInfo.Column(
                "color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventsColumns["type"] = TableInfo.Column(
                "type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            // No foreign keys are expected; the single index is unique and ascending on id.
            val eventsForeignKeys = HashSet<TableInfo.ForeignKey>(0)
            val eventsIndices: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
            eventsIndices.add(
                TableInfo.Index(
                    "index_iRoidEvents_id", true, listOf("id"),
                    listOf("ASC")
                )
            )
            val eventsInfo = TableInfo("iRoidEvents", eventsColumns, eventsForeignKeys, eventsIndices)
            val eventsExisting: TableInfo = TableInfo.read(db, "iRoidEvents")
            // TableInfo equality compares columns, foreign keys and indices, so a missing column,
            // a changed type or a dropped index all fail here.
            if (eventsInfo != eventsExisting) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    "iRoidEvents(com.altavio.androidcalendar.models.Event).\n Expected:\n" + eventsInfo + "\n" + " Found:\n" + eventsExisting
                )
            }
            // The event types table has seven columns, with the same nullable id key.
            val eventTypesColumns = HashMap<String, TableInfo.Column>(7)
            eventTypesColumns["id"] = TableInfo.Column(
                "id",
                "INTEGER",
                false,
                1,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["title"] = TableInfo.Column(
                "title", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["color"] = TableInfo.Column(
                "color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["caldav_calendar_id"] = TableInfo.Column(
                "caldav_calendar_id", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["caldav_display_name"] = TableInfo.Column(
                "caldav_display_name", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["caldav_email"] = TableInfo.Column(
                "caldav_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            eventTypesColumns["type"] = TableInfo.Column(
                "type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            val eventTypesForeignKeys = HashSet<TableInfo.ForeignKey>(0)
            val eventTypesIndices: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
            eventTypesIndices.add(
                TableInfo.Index(
                    "index_iRoidEventTypes_id", true,
                    listOf("id"), listOf("ASC")
                )
            )
            val eventTypesInfo = TableInfo("iRoidEventTypes", eventTypesColumns, eventTypesForeignKeys, eventTypesIndices)
            val eventTypesExisting: TableInfo = TableInfo.read(db, "iRoidEventTypes")
            if (eventTypesInfo != eventTypesExisting) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    "iRoidEventTypes(com.altavio.androidcalendar.models.EventType).\n Expected:\n" + eventTypesInfo + "\n" + " Found:\n" + eventTypesExisting
                )
            }
            // The tasks table has four columns.
            val tasksColumns = HashMap<String, TableInfo.Column>(4)
            tasksColumns["id"] = TableInfo.Column(
                "id",
                "INTEGER",
                false,
                1,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
            tasksColumns["task_id"] = TableInfo.Column(
                "task_id",
                "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            tasksColumns["start_ts"] = TableInfo.Column(
                "start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            tasksColumns["flags"] = TableInfo.Column(
                "flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY
            )
            val tasksForeignKeys = HashSet<TableInfo.ForeignKey>(0)
            val tasksIndices: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
            // The unique index covers id then task_id, both ascending, in the same order as in
            // createTables.
            tasksIndices.add(
                TableInfo.Index(
                    "index_iRoidTasks_id_task_id", true,
                    listOf("id", "task_id"), listOf("ASC", "ASC")
                )
            )
            val tasksInfo = TableInfo("iRoidTasks", tasksColumns, tasksForeignKeys, tasksIndices)
            val tasksExisting: TableInfo = TableInfo.read(db, "iRoidTasks")
            // Reaching this point means the first two tables matched, so a match here validates
            // the whole schema.
            if (tasksInfo == tasksExisting) {
                return RoomOpenHelper.ValidationResult(true, null)
            }
            return RoomOpenHelper.ValidationResult(
                false,
                "iRoidTasks(com.altavio.androidcalendar.models.Task).\n Expected:\n" + tasksInfo + "\n" + " Found:\n" + tasksExisting
            )
        }
    }

}
