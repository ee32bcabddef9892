package androidx.viewpager2.widget

import air.com.flaregames.wordon.R
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.TwilightManager.TwilightState
import androidx.constraintlayout.core.PriorityGoalRow
import androidx.constraintlayout.core.SolverVariable
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomSQLiteQuery
import androidx.room.SQLiteCopyOpenHelper
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.impl.OperationImpl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.`WorkProgressDao_Impl$2`
import androidx.work.impl.model.`WorkTagDao_Impl$1`
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue
import com.google.android.play.core.tasks.zzl
import java.io.File
import java.util.Collections
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import kotlin.ResultKt
import kotlin.TuplesKt
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.game.`Challenge$$ExternalSynthetic$IA0`
import nl.zalnovik.wordon.game.GameData
import nl.zalnovik.wordon.game.VersusGameData
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.game.boardanimations.BoardAnimationBase
import nl.zalnovik.wordon.game.slot.Slot
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.game.tile.TileViewProxy
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.interfaces.INetRequestHandler
import nl.zalnovik.wordon.storage.`DatabaseManager$1`
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.messages.`Inbox$$ExternalSyntheticLambda0`
import nl.zalnovik.wordon.user.messages.Message
import nl.zalnovik.wordon.user.messages.UserMessage
import okhttp3.Cache
import okhttp3.`CipherSuite$Companion$ORDER_BY_NAME$1`
import okhttp3.internal.cache.DiskLruCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.`FriendsFragment$$ExternalSyntheticOutline0`

open class FakeDrag : NestedScrollView.OnScrollChangeListener, InputContentInfoCompat.InputContentInfoCompatImpl,
	SupportSQLiteOpenHelper.Factory, TaskExecutor {
	// Selects which of the merged behaviours this instance has.
	@JvmField
	var classId = 0
	@JvmField
	var mRecyclerView: Any? = null
	@JvmField
	var mViewPager: Any? = null
	@JvmField
	var mScrollEventAdapter: Any? = null

	fun clear() {
		if (classId == 1) {
			val recoveredWithHuman = ArrayList<VersusGameData>()
			mScrollEventAdapter = null
			AppCommController.listener = null

			for (d in (mRecyclerView as HashMap<*, *>).values) {
				if ((d as VersusGameData).theGameId == (mViewPager as String?)) {
					recoveredWithHuman.add(d)
				} else if (d.theGameMode == 3 || d.theGameMode == 4) {
					recoveredWithHuman.add(d)
				}
			}

			(mRecyclerView as HashMap<*, *>).clear()
			val dbManager = OperationImpl.getInstance()
			dbManager.openDatabase().delete("game", null, null)
			dbManager.closeDatabase()

			if (recoveredWithHuman.size > 0) {
				for (data in recoveredWithHuman) {
					add(data)
				}

				save()
			}
		} else if (classId == 22) {
			(mViewPager as ArrayList<*>).clear()
			(mScrollEventAdapter as ArrayList<*>).clear()
		} else {
			mViewPager = null
			mScrollEventAdapter = ArrayList<Any?>()
		}
	}

	fun process(obj: JSONObject?) {

		if (classId == 1) {
			var d : VersusGameData? = null
			try {
				val id = obj!!.getString("id")
				d = getGameById(id)

				if (d != null) {
					d.process(obj)
				} else {
					val dictId = WordList.DictionaryId.fromString(obj.getString("d"))
					d = VersusGameData(2, id, obj.getString("cid"), dictId)
					d.process(obj)
					add(d)
				}
			} catch (e : JSONException) {
				e.printStackTrace()
			}
		} else {
			if (obj != null && obj.has("list")) {
				mRecyclerView = ArrayList<Any?>()

				val arr = obj.optJSONArray("list")

				for (i in 0 until arr.length()) {
					val arrItem = arr.optJSONObject(i)
					val u       = obj.optJSONObject("u")

					val type = `Challenge$$ExternalSynthetic$IA0`._fromValue(arrItem.optInt("tp"))
					var m: Message? = null

					if (type != 0) {
						when (`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type)) {
							0 -> {
								val user = u.optJSONObject(arrItem.optString("sid"))
								m = UserMessage(
									arrItem.optLong("mid"),
									arrItem.optString("t"),
									arrItem.optString("msg"),
									arrItem.optString("sid"),
									user?.optString("n")    ?: "",
									user?.optInt("b")       ?: 0
								)
							}

							1, 2 -> {
								m = Message(
									type,
									arrItem.optLong("mid"),
									arrItem.optString("t"),
									arrItem.optString("msg")
								)
							}
						}
					}

					if (m != null) {
						(mScrollEventAdapter as ArrayList<Message>).add(m)
						(mRecyclerView as ArrayList<Message>).add(m)
					}
				}

				if ((mRecyclerView as ArrayList<Message>).size > 0) {
					Collections.sort((mScrollEventAdapter as ArrayList<Message>), `CipherSuite$Companion$ORDER_BY_NAME$1`(5))
					Collections.sort((mRecyclerView as ArrayList<Message>), `CipherSuite$Companion$ORDER_BY_NAME$1`(5))

					mViewPager = (mScrollEventAdapter as ArrayList<Message>)[0].theTimestamp.toString()

					ResultKt.sendBroadcast("WordOnInboxUpdateNotification")
				}
			}
		}
	}

	fun add(d : VersusGameData) {
		val existing = getGameById(d.theGameId)

		if (existing == null) {
			(mRecyclerView as HashMap<String?, Any?>)[d.theGameId] = d
		}
	}

	fun save() {
		for (d in (mRecyclerView as HashMap<String?, VersusGameData>)) {
			val attrs = HashMap<String, Any?>()
			attrs["game"] = d.value.getAsJson().toString()

			OperationImpl.getInstance().gameItemInsertOrUpdate(
				attrs, d.key
			)
		}
	}

	fun getGameById(id: String?): VersusGameData? {
		var d : VersusGameData? = null

		if (id != null) {
			d = ((mRecyclerView as HashMap<*, *>)[id]) as VersusGameData?
		}

		return d
	}

	fun removeGameById(gameId: String?) {
		if (mViewPager == null || (mViewPager as String) != gameId) {
			(mRecyclerView as HashMap<*, *>).remove(gameId)

			val dbManager = OperationImpl.getInstance()
			dbManager.openDatabase().delete("game", "id = ?", arrayOf(gameId))
			dbManager.closeDatabase()
		}
	}

	constructor(i: Int) {
		classId = i
		if (i == 12) {
			mViewPager = Collections.emptyList<Any?>()
			mScrollEventAdapter = Collections.emptyList<Any?>()
		} else if (i == 24) {
			mScrollEventAdapter = ArrayList<Any?>()
			mRecyclerView = ArrayList<Any?>()
		} else if (i == 16 || i == 17) {
			// These variants start without any state.
		} else if (i == 21) {
			initialize()
		} else if (i == 22) {
			mViewPager = ArrayList<Any?>()
			mScrollEventAdapter = ArrayList<Any?>()
		} else {
			mRecyclerView = HashMap<Any?, Any?>()
		}
	}

	constructor(context: Context, locationManager: LocationManager) {
		mRecyclerView = TwilightState()
		mViewPager = context
		mScrollEventAdapter = locationManager
		classId = 3
	}

	fun update(modifiers: Array<Slot.Modifier>?, tiles: ArrayList<Tile>?, forbiddenTiles: ArrayList<Tile>?) {
		this.mRecyclerView  = modifiers ?: this.mRecyclerView
		this.mViewPager     = tiles ?: this.mViewPager
		this.mScrollEventAdapter   = forbiddenTiles ?: this.mScrollEventAdapter
	}

	open fun getAllTiles() : ArrayList<Tile> {
		val tile = ArrayList<Tile>()

		tile.addAll(this.mScrollEventAdapter as ArrayList<Tile>)
		tile.addAll(this.mViewPager      as ArrayList<Tile>)

		return tile
	}

	open fun initialize() {
		if (classId != 1) {
			this.mViewPager = ArrayList<Tile>()
			this.mScrollEventAdapter = ArrayList<Tile>()
			this.mRecyclerView = arrayOf(
				Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.Normal,
				Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.TenExtraPoints
			)
		} else {
			this.mRecyclerView = HashMap<Any?, Any?>()
			this.mViewPager = null

			val dbManager = OperationImpl.getInstance()
			val rows = ArrayList<HashMap<*, *>>()
			val database = dbManager.openDatabase()
			try {
				database.query("game", null, null, null, null, null, null).use { cursor ->
					if (cursor.moveToFirst()) {
						do {
							rows.add(`DatabaseManager$1`(cursor, 0))
						} while (cursor.moveToNext())
					}
				}
			} finally {
				dbManager.closeDatabase()
			}

			for (row in rows) {
				if(row.containsKey("game")){
					val json = (row["game"] as String).toString()
					var data: GameData? = null
					try {
						data = GameData.create(JSONObject(json))
					} catch (e: JSONException) {
						e.printStackTrace()
					}

					if (data is VersusGameData) {
						add(data)
					}
				}
			}
		}
	}

	open fun serialize() : String? {
		var serialized : String? = null

		if (classId != 21) {
			if (this.mViewPager != null) {
				try {
					val obj = JSONObject()
					val messages = JSONArray()

					for (m in (mScrollEventAdapter as ArrayList<Message>)) {
						val o = JSONObject()
						o.put("t", `Challenge$$ExternalSynthetic$IA0`.getTheValue(m.`getContentType$enumunboxing$`()))
						o.put("d", m.serialize())
						messages.put(o)
					}

					obj.put("list", messages)
					obj.put("hash", this.mViewPager as String)

					serialized = obj.toString()
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}
		} else {
			try {
				val obj = JSONObject()

				val m = JSONArray()

				for (i in 0 until (this.mRecyclerView as Array<Slot.Modifier>).size) {
					m.put((this.mRecyclerView as Array<Slot.Modifier>)[i].theModifier)
				}

				obj.put("m", m)

				val w = JSONArray()

				for (t in (this.mScrollEventAdapter as ArrayList<Tile>)) {
					w.put(t.serialize())
				}

				obj.put("w", w)

				val t = JSONArray()

				for (tile in (this.mViewPager as ArrayList<Tile>)) {
					t.put(tile.serialize())
				}

				obj.put("t", t)

				serialized = obj.toString()
			} catch (e: JSONException) {
				e.printStackTrace()
			}
		}

		return serialized
	}

	constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 9, 0)

	constructor(owner: LifecycleOwner) {
		mViewPager = LifecycleRegistry(owner)
		mScrollEventAdapter = Handler()
		classId = 7
	}

	constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?) : this(store, factory, 0)

	constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, defaultCreationExtras: CreationExtras) {
		classId = 8
		mViewPager = store
		mScrollEventAdapter = factory
		mRecyclerView = defaultCreationExtras
	}

	constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?) : this(
		owner.viewModelStore,
		factory,
		if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
	)

	constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, i: Int) : this(store, factory, CreationExtras.Empty)

	constructor(recyclerView: Any?, viewPager: Any?, scrollEventAdapter: Any?, classId: Int) {
		this.classId = classId
		mRecyclerView = recyclerView
		mViewPager = viewPager
		mScrollEventAdapter = scrollEventAdapter
	}

	// The trailing argument only tells this argument order apart from the one above.
	constructor(viewPager: Any?, scrollEventAdapter: Any?, recyclerView: Any?, classId: Int, argumentOrder: Int) {
		this.classId = classId
		mViewPager = viewPager
		mScrollEventAdapter = scrollEventAdapter
		mRecyclerView = recyclerView
	}

	constructor(database: RoomDatabase) {
		classId = 13
		mViewPager = database
		mScrollEventAdapter = `WorkTagDao_Impl$1`(this, database, 3)
		mRecyclerView = `WorkProgressDao_Impl$2`(this, database, 2)
	}

	@Throws(JSONException::class)
	constructor(obj: JSONObject, i: Int) {
		classId = i
		if (i != 24) {
			initialize()
			try {
				val m = obj.getJSONArray("m")
				for (j in 0 until m.length()) {
					(mRecyclerView as Array<Slot.Modifier>)[j] = Slot.Modifier.fromInt(m.getInt(j))
				}
				val w = obj.getJSONArray("w")
				for (j in 0 until w.length()) {
					(mScrollEventAdapter as ArrayList<Tile>).add(Tile.unserialize(w.getString(j)))
				}
				val t = obj.getJSONArray("t")
				for (j in 0 until t.length()) {
					(mViewPager as ArrayList<Tile>).add(Tile.unserialize(t.getString(j)))
				}
			} catch (e: JSONException) {
				e.printStackTrace()
			}
		} else {
			mScrollEventAdapter = ArrayList<Any?>()
			mRecyclerView = ArrayList<Any?>()
			if (obj.has("hash")) {
				mViewPager = obj.optString("hash", null)
				val arr = obj.optJSONArray("list")
				if (arr != null) {
					for (j in 0 until arr.length()) {
						val arrItem = arr.optJSONObject(j)
						if (arrItem != null) {
							val t = arrItem.optInt("t", 0)
							val d = arrItem.optString("d")
							val type = `Challenge$$ExternalSynthetic$IA0`._fromValue(t)
							if (type != 0) {
								when (`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type)) {
									0 -> {
										val json = try {
											JSONObject(d)
										} catch (e: JSONException) {
											JSONObject()
										}
										val m: Message = UserMessage(
											json.optLong("mid"),
											json.optString("t"),
											json.optString("msg"),
											json.optString("sid"),
											json.optString("sn"),
											json.optInt("sb")
										)
										m.theIsReadFlag = json.optBoolean("read")
										(mScrollEventAdapter as ArrayList<Message>).add(m)
									}

									1, 2 -> {
										val json = try {
											JSONObject(d)
										} catch (e: JSONException) {
											JSONObject()
										}
										val m = Message(
											`Challenge$$ExternalSynthetic$IA0`._fromValue(json.optInt("tp")),
											json.optLong("mid"),
											json.optString("t"),
											json.optString("msg")
										)
										m.theIsReadFlag = json.optBoolean("read")
										(mScrollEventAdapter as ArrayList<Message>).add(m)
									}
								}
							}
						}
					}
					Collections.sort((mScrollEventAdapter as ArrayList<Message>), `CipherSuite$Companion$ORDER_BY_NAME$1`(5))
				}
			}
		}
	}

	constructor(service: ExecutorService) {
		mScrollEventAdapter = Handler(Looper.getMainLooper())
		mRecyclerView = zzl(this, 1)
		mViewPager = SerialExecutor(service)
		classId = 14
	}

	constructor(row: PriorityGoalRow, other: PriorityGoalRow) {
		mRecyclerView = row
		mScrollEventAdapter = other
		classId = 4
	}

	constructor(drag: FakeDrag) {
		mRecyclerView = drag
		mViewPager = ArrayList<Any?>()
		mScrollEventAdapter = ArrayList<Any?>()
		classId = 19
	}

	constructor(adapter: FragmentStateAdapter, fragment: Fragment, layout: FrameLayout) {
		mRecyclerView = adapter
		mViewPager = fragment
		mScrollEventAdapter = layout
		classId = 11
	}

	final override fun create(editor: DiskLruCache.Editor): SupportSQLiteOpenHelper {
		return SQLiteCopyOpenHelper(
			editor.entry as Context,
			mViewPager as String?,
			mScrollEventAdapter as File?,
			(editor.`this$0` as RoomOpenHelper).version,
			(mRecyclerView as SupportSQLiteOpenHelper.Factory).create(editor)
		)
	}

	fun build() : AutoValue_TransportContext {
		var str = if (mViewPager as String?      == null) " backendName" else ""
		if (mRecyclerView as Priority?    == null) str += " priority"

		if (str.isNotEmpty()) {
			throw java.lang.IllegalStateException("Missing required properties:$str")
		}

		return AutoValue_TransportContext(mViewPager as String, mScrollEventAdapter as ByteArray?, mRecyclerView as Priority)
	}

	fun buildConfigValue() : AutoValue_SchedulerConfig_ConfigValue {
		var str = if (mViewPager as Long? == null) " delta" else ""
		if (mScrollEventAdapter as Long? == null) str += " maxAllowedDelay"
		if (mRecyclerView as Set<*>? == null) str = `FriendsFragment$$ExternalSyntheticOutline0`.`m$1`(str, " flags")

		if (str.isNotEmpty()) {
			throw java.lang.IllegalStateException("Missing required properties:$str")
		}

		return AutoValue_SchedulerConfig_ConfigValue(mViewPager as Long, mScrollEventAdapter as Long, mRecyclerView as Set<*>)
	}

	fun setBackendName(str: String?) {
		if (str == null) {
			throw NullPointerException("Null backendName")
		}

		mViewPager = str
	}

	fun setPriority(priority: Priority?) {
		if (priority == null) {
			throw java.lang.NullPointerException("Null priority")
		}

		mRecyclerView = priority
	}

	fun <T : ViewModel> get(c: Class<T>): T {
		val canonicalName = c.canonicalName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

		return get(c, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
	}

	fun <T : ViewModel> get(c: Class<T>, key: String): T {
		val model = (mViewPager as ViewModelStore).map[key] as ViewModel?

		if (c.isInstance(model)) {
			val factory = mScrollEventAdapter as ViewModelProvider.Factory?
			val requeryFactory = factory as? ViewModelProvider.OnRequeryFactory

			if (requeryFactory != null) {
				requeryFactory.onRequery(model!!)
			}

			return model as T
		}

		val extras = MutableCreationExtras(mRecyclerView as CreationExtras)
		val companion = Cache.Companion.`INSTANCE$2`
		extras.map[companion] = key

		val created: T = try {
			(mScrollEventAdapter as ViewModelProvider.Factory).create(c, extras)
		} catch (e: AbstractMethodError) {
			(mScrollEventAdapter as ViewModelProvider.Factory).create(c)
		}

		val previous = (mViewPager as ViewModelStore).map.put(key, created) as ViewModel?
		previous?.onCleared()

		return created
	}

	fun postDispatchRunnable(event: Lifecycle.Event) {
		val lastDispatchRunnable = mRecyclerView as ServiceLifecycleDispatcher.DispatchRunnable?
		lastDispatchRunnable?.run()

		val runnable = ServiceLifecycleDispatcher.DispatchRunnable(mViewPager as LifecycleRegistry, event)
		mRecyclerView = runnable
		(mScrollEventAdapter as Handler).postAtFrontOfQueue(runnable)
	}

	companion object {
		@Volatile
		@JvmField
		var theInstance: FakeDrag ? = null

		@JvmField
		var sInstance: FakeDrag? = null

		@JvmStatic
		fun getInstance(): FakeDrag? {
			if (theInstance == null) {
				synchronized(FakeDrag::class.java) {
					if (theInstance == null) {
						theInstance = FakeDrag(1)
					}
				}
			}

			return theInstance
		}

		@JvmStatic
		fun cleanup(group: ArrayList<TileViewProxy>) {
			for (view in group) {
				(view.parent as ViewGroup?)?.removeView(view)
				view.animate().setListener(null)
				view.animate().cancel()
				view.theSnapshot = null
				view.theDelegate = null
			}

			group.clear()
		}

		@JvmStatic
		fun show(fragment: Fragment, msg: Message, inbox: `Inbox$$ExternalSyntheticLambda0`) {
			val title = msg.getTitle(fragment.context)
			val message = msg.theMessage

			Cache.Companion.withSingleButton(
				fragment, title, message, fragment.getString(R.string.button_okay), true, inbox
			).show()

			msg.markAsRead()
		}
	}

	constructor(application: BoardAnimationBase) {
		mRecyclerView = application
		mViewPager = AppParams(this)
		mScrollEventAdapter = FakeDrag(this)
		classId = 20
	}

	constructor(route: ConstraintWidgetContainer) {
		mViewPager = ArrayList<ConstraintWidget>()
		mScrollEventAdapter = BasicMeasure.Measure()
		mRecyclerView = route

		classId = 5
	}

	fun measure(level: Int, widget: ConstraintWidget, measurer: ConstraintLayout.Measurer) : Boolean {
		val measure = mScrollEventAdapter as BasicMeasure.Measure
		val behaviors = widget.mListDimensionBehaviors

		measure.horizontalBehavior = behaviors[0]
		measure.verticalBehavior = behaviors[1]
		measure.horizontalDimension = widget.width
		measure.verticalDimension = widget.height
		measure.measuredNeedsSolverPass = false
		measure.measureStrategy = level

		val horizontalDimensionKnown : Boolean = measure.horizontalBehavior == 3
		val verticalDimensionKnown : Boolean = measure.verticalBehavior == 3

		val horizontalUsed :  Boolean = horizontalDimensionKnown && (widget.mDimensionRatio > 0.0f)
		val verticalUsed : Boolean = verticalDimensionKnown && (widget.mDimensionRatio > 0.0f)

		if (horizontalUsed && widget.mResolvedMatchConstraintDefault[0] == 4) {
			measure.horizontalBehavior = 1
		}

		if (verticalUsed && widget.mResolvedMatchConstraintDefault[1] == 4) {
			measure.verticalBehavior = 1
		}

		measurer.measure(widget, measure)

		widget.width = measure.measuredWidth
		widget.height = measure.measuredHeight
		widget.hasBaseline = measure.measuredHasBaseline
		widget.mBaselineDistance = measure.measuredBaseline
		widget.hasBaseline = measure.measuredBaseline > 0

		measure.measureStrategy = 0

		return measure.measuredNeedsSolverPass
	}

	fun solveLinearSystem(container: ConstraintWidgetContainer, pass: Int, i: Int, i1: Int) {
		val mMinWidth   = container.mMinWidth
		val mMinHeight  = container.mMinHeight

		container.mMinWidth = 0
		container.mMinHeight = 0
		container.setWidth(i)
		container.setHeight(i1)

		container.mMinWidth = if (mMinWidth < 0) 0 else mMinWidth
		container.mMinHeight = if (mMinHeight < 0) 0 else mMinHeight

		val manager : ConstraintWidgetContainer = mRecyclerView as ConstraintWidgetContainer

		manager.pass = pass
		manager.layout()
	}

	fun updateHierarchy(layout: ConstraintWidgetContainer) {
		(mViewPager as ArrayList<ConstraintWidget>).clear()
		val childCount = layout.mChildren.size

		for (i in 0 until childCount) {
			val child = layout.mChildren[i] as ConstraintWidget
			if (child.mListDimensionBehaviors[0] == 3 || child.mListDimensionBehaviors[1] == 3) {
				(mViewPager as ArrayList<ConstraintWidget>).add(child)
			}
		}

		layout.mDependencyGraph.mNeedBuildGraph = true
	}

	final override fun getInputContentInfo(): Any? {
		return null
	}

	final override fun getDescription(): ClipDescription? {
		return mScrollEventAdapter as ClipDescription?
	}

	final override fun getContentUri(): Uri? {
		return mViewPager as Uri?
	}

	final override fun getLinkUri(): Uri? {
		return mRecyclerView as Uri?
	}

	final override fun requestPermission() {

	}

	fun executeOnBackgroundThread(runnable: Runnable) {
		(mViewPager as SerialExecutor).execute(runnable)
	}

	fun findRequestRef(requestId: Int): RequestRef? {
		var ref = (mViewPager as ArrayList<RequestRef>).firstOrNull { it.theRequest.theRequestId == requestId }

		if (ref == null) ref = (mScrollEventAdapter as ArrayList<RequestRef>).firstOrNull { it.theRequest.theRequestId == requestId }

		return ref
	}

	fun processQueue(itemQueue: ArrayList<*>, onAuthenticatedOnly: Boolean) {
		(mRecyclerView as INetRequestHandler?)?.let { handler ->
			val connected = handler.requestHandlerIsConnected()

			if (connected) {
				val authenticated = if (onAuthenticatedOnly) (handler.requestHandlerIsAuthenticated()) else true

				if (authenticated) {
					for (i in 0 until itemQueue.size) {
						if (i == 1) break
						else (mRecyclerView as INetRequestHandler).requestHandlerForTransport(itemQueue[i] as RequestRef)
					}
				}
			}
		}
	}

	fun processQueues() {
		this.processQueue((mScrollEventAdapter as ArrayList<*>), false)
		this.processQueue((mViewPager as ArrayList<*>), true)
	}

	fun hasUnreadMessages(): Boolean {
		var hasUnreadMessages = false

		for (m in (mScrollEventAdapter as ArrayList<Message>)) {
			if (!m.isRead) {
				hasUnreadMessages = true
				break
			}
		}

		return hasUnreadMessages
	}

	fun showNewMessages(fragment: Fragment, pop: Boolean) {
		if ((mRecyclerView as ArrayList<Message>).size > 0) {
			val m = (mRecyclerView as ArrayList<Message>).removeAt(((mRecyclerView as ArrayList<Message>).size - 1))

			if (!pop || m.`getContentType$enumunboxing$`() == 2 || m.`getContentType$enumunboxing$`() == 3) {
				show(fragment, m, `Inbox$$ExternalSyntheticLambda0`(this, fragment, pop))
			} else {
				showNewMessages(fragment, pop)
			}
		}
	}

	fun getSystemIdInfo(workSpecId: String?) : SystemIdInfo? {
		var anototracts: SystemIdInfo? = null

		val _statement = RoomSQLiteQuery.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?")

		if (workSpecId == null) {
			_statement.bindNull(1)
		} else {
			_statement.bindString(1, workSpecId)
		}

		(mViewPager as RoomDatabase).assertNotSuspendingTransaction()
		val _cursor = (mViewPager as RoomDatabase).query(_statement)

		try {
			val _cursorIndexOfWorkSpecId = TuplesKt.getColumnIndexOrThrow(_cursor, "work_spec_id")
			val _cursorIndexOfSystemId = TuplesKt.getColumnIndexOrThrow(_cursor, "system_id")
			if (_cursor.moveToFirst()) {
				val _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId)
				val _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId)
				anototracts = SystemIdInfo(_tmpWorkSpecId, _tmpSystemId)
			} else {
				anototracts = null
			}
		} finally {
			_cursor.close()
			_statement.release()
		}

		return anototracts
	}

	fun insertSystemIdInfo(systemIdInfo: SystemIdInfo?) {
		(mViewPager as RoomDatabase).assertNotSuspendingTransaction()
		(mViewPager as RoomDatabase).beginTransaction()

		try {
			((mScrollEventAdapter as EntityInsertionAdapter<SystemIdInfo>).insert(systemIdInfo))
			(mViewPager as RoomDatabase).setTransactionSuccessful()
		} finally {
			(mViewPager as RoomDatabase).endTransaction()
		}
	}

	fun removeSystemIdInfo(workSpecId: String?) {
		(mViewPager as RoomDatabase).assertNotSuspendingTransaction()
		val _stmt = (mRecyclerView as SharedSQLiteStatement).acquire()

		if (workSpecId == null) {
			_stmt.bindNull(1)
		} else {
			_stmt.bindString(1, workSpecId)
		}

		(mViewPager as RoomDatabase).beginTransaction()

		try {
			_stmt.executeUpdateDelete()
			(mViewPager as RoomDatabase).setTransactionSuccessful()
		} finally {
			(mViewPager as RoomDatabase).endTransaction()
			(mRecyclerView as SharedSQLiteStatement).release(_stmt)
		}
	}

	final override fun toString() : String {
		if (classId == 9) {
			val builder = java.lang.StringBuilder("NavDeepLinkRequest{")

			if (mViewPager != null) {
				builder.append(" uri=")
				builder.append((mViewPager as Uri).toString())
			}

			if (mScrollEventAdapter != null) {
				builder.append(" action=")
				builder.append(mScrollEventAdapter as String)
			}

			if (mRecyclerView != null) {
				builder.append(" mimetype=")
				builder.append(mRecyclerView as String)
			}

			builder.append(" }")

			return builder.toString()
		} else

		if (classId == 4) {
			var str = "[ "

			if (mViewPager != null) {
				for (i in 0 until 9) {
					str += (mViewPager as SolverVariable) .goalStrengthVector[i].toString() + " "
				}
			}

			return "$str] ${mViewPager as SolverVariable?}"
		}

		return super.toString()
	}
}
