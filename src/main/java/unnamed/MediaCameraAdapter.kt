/*
 * Serves, from one class, as a media player backend, an image reader wrapper, a camera zoom
 * control, a config and session factory, a flow source, a keyboard responder, a channel handler,
 * an error listener and a stream-spec resolver. Each instance keeps its role in kind and its two
 * collaborators in primary and secondary, and every method casts those slots to the types it
 * needs. A method used on an instance built for another role fails with a cast exception. Methods
 * that branch on kind (dispatch, onFailure, emit, toString) share one instance type across several
 * roles. Some methods also write back into the slots: wrapImage clears a pending tag,
 * resolveOffloadMode caches a flag, and onMethodCall stores the last keyboard snapshot.
 */
package unnamed

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.SessionConfiguration
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaCodec
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.os.Trace
import android.util.ArrayMap
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.Buffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.PriorityQueue
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor

/**
 * Multi-purpose adapter; [kind] selects which role an instance plays and what
 * [primary] and [secondary] hold.
 */
class MediaCameraAdapter : MediaPlayerBackend, ResultCallback, ZoomControl, ConfigFactory, SessionFactory,
    FlowSource, ValueConsumer, KeyboardResponder, ChannelCallHandler, ErrorListener, ImageReaderSource {

    /**
     * Selects the role. Only dispatch, onFailure, emit and toString read it directly; every other
     * method relies on the constructor having filled the slots with the right types.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First collaborator slot. Its type depends on kind, for example a ByteArrayOutputStream for
     * serialize, a Context for createRenderers, or an ImageReaderCore for the image-reader
     * methods.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second collaborator slot. Depending on role it holds a MediaPlayer, a DataOutputStream, a
     * CombinationRegistry, a pending capture tag, or a cached Boolean that resolveOffloadMode
     * fills on first use.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Prepares the serialize role. The DataOutputStream writes into the same 512-byte-initial
     * buffer kept in primary, so serialize can reset that buffer and read back exactly what it
     * wrote.
     */
    constructor() {
        kind = 16
        val stream = ByteArrayOutputStream(512)
        primary = stream
        secondary = DataOutputStream(stream)
    }

    /**
     * Leaves both slots null. The caller fills primary and secondary afterwards, as getInstance
     * and createRenderers do.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Uses a fresh DefaultConfigFactory as the delegate for createSessionConfig.
     */
    constructor(context: Context) : this(context, DefaultConfigFactory())

    /**
     * Keeps only the application context, which createSessionConfig later wraps around the
     * delegate factory's session config.
     */
    constructor(context: Context, configFactory: DefaultConfigFactory) {
        kind = 12
        primary = context.applicationContext
        secondary = configFactory
    }

    /**
     * Prepares the stream-spec role, where resolveStreamSpecs reads primary as the ConfigProvider.
     * secondary starts null here; resolveStreamSpecs raises "Required value was null." unless a
     * CombinationRegistry is put there first.
     */
    constructor(configProvider: ConfigProvider) {
        kind = 0
        primary = configProvider
        secondary = null
    }

    companion object {
        /**
         * Shared instance built lazily by getInstance; assigning it directly replaces what
         * getInstance returns.
         */
        @JvmField
        var instance: MediaCameraAdapter? = null

        /**
         * Returns a message only for interfaces and abstract classes; interfaces are checked
         * first, because Java interfaces also carry the abstract modifier. A concrete class yields
         * null, so createAdapter goes on to its other fallbacks.
         */
        @JvmStatic
        fun describeInstantiationFailure(type: Class<*>): String? {
            val modifiers = type.modifiers
            return if (Modifier.isInterface(modifiers)) {
                "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.name
            } else if (Modifier.isAbstract(modifiers)) {
                "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.name + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".plus("r8-abstract-class")
            } else null
        }

        /**
         * Creates the shared instance on the first call, with a sparse array of motion events
         * keyed by id and a min-ordered queue of those ids, which pollMotionEvent consumes
         * together. Later calls return the same object.
         */
        @JvmStatic
        fun getInstance(): MediaCameraAdapter? {
            if (instance == null) {
                val adapter = MediaCameraAdapter(28)
                adapter.primary = LongSparseArray<MotionEvent>()
                adapter.secondary = PriorityQueue<Long>()
                instance = adapter
            }
            return instance
        }
    }

    /**
     * Passes the frame through the converter reached via handle, bridge and converter, then hands
     * the converted value to the sink in primary.
     */
    override fun enqueueFrame(frame: Any?) {
        val sink = primary as FrameSink
        val handle = secondary as CompositeHandle
        val bridge = handle.bridge as ChannelBridge
        val converter = bridge.converter as FrameConverter
        sink.accept(converter.convert(frame))
    }

    /**
     * Every image taken from the reader goes through wrapImage, so a pending tag in secondary
     * attaches to the next non-null image, whichever acquire method produces it.
     */
    override fun acquireNextImage(): ImageFrame? {
        return wrapImage((primary as ImageReaderCore).acquireNextImage())
    }

    override fun setVolume(left: Float, right: Float) {
        (secondary as MediaPlayer).setVolume(left, right)
    }

    /**
     * Reads the position straight from the player. The nullable return type is never null here.
     */
    override fun getCurrentPosition(): Int? {
        return (secondary as MediaPlayer).currentPosition
    }

    /**
     * Builds the component from the module in primary and the handle in secondary. Each slot gets
     * an IndexedProvider with its own index and the constant 2, wrapped by CachingProvider.of.
     */
    fun createGraph(): GraphComponent {
        // Precondition check that secondary holds a CompositeHandle before any wiring starts.
        BuilderChecks.requireSet(secondary as CompositeHandle, CompositeHandle::class.java)
        val module = primary as GraphModule
        val handle = secondary as CompositeHandle
        val graph = GraphComponent()
        graph.config = handle
        graph.provider2 = CachingProvider.of(IndexedProvider(module, graph, 2, 2))
        graph.provider1 = CachingProvider.of(IndexedProvider(module, graph, 1, 2))
        graph.provider4 = CachingProvider.of(IndexedProvider(module, graph, 4, 2))
        // delegate3, delegate7 and delegate8 start empty and get their real providers only further
        // down. Providers built in between can therefore hold a reference to them before those
        // delegates are complete. Moving a setDelegate call earlier than its provider's
        // dependencies are assigned changes what those dependencies see.
        graph.delegate3 = DelegatingProvider()
        graph.delegate7 = DelegatingProvider()
        graph.delegate8 = DelegatingProvider()
        graph.provider9 = CachingProvider.of(IndexedProvider(module, graph, 9, 2))
        // Index 8 is attached after provider9 exists and index 7 after delegate8 is filled. The
        // order of these assignments follows the references the indexed providers can make to each
        // other.
        DelegatingProvider.setDelegate(graph.delegate8, CachingProvider.of(IndexedProvider(module, graph, 8, 2)))
        DelegatingProvider.setDelegate(graph.delegate7, CachingProvider.of(IndexedProvider(module, graph, 7, 2)))
        graph.provider10 = CachingProvider.of(IndexedProvider(module, graph, 10, 2))
        graph.provider11 = CachingProvider.of(IndexedProvider(module, graph, 11, 2))
        graph.provider6 = CachingProvider.of(IndexedProvider(module, graph, 6, 2))
        graph.provider5 = CachingProvider.of(IndexedProvider(module, graph, 5, 2))
        DelegatingProvider.setDelegate(graph.delegate3, CachingProvider.of(IndexedProvider(module, graph, 3, 2)))
        graph.provider13 = CachingProvider.of(IndexedProvider(module, graph, 13, 2))
        graph.provider14 = CachingProvider.of(IndexedProvider(module, graph, 14, 2))
        graph.provider12 = CachingProvider.of(IndexedProvider(module, graph, 12, 2))
        graph.provider15 = CachingProvider.of(IndexedProvider(module, graph, 15, 2))
        graph.provider17 = CachingProvider.of(IndexedProvider(module, graph, 17, 2))
        graph.provider16 = CachingProvider.of(IndexedProvider(module, graph, 16, 2))
        graph.provider0 = CachingProvider.of(IndexedProvider(module, graph, 0, 2))
        return graph
    }

    /**
     * Computes a stream spec for every new use case and keeps the current spec of every attached
     * one. It returns them together with the maximum supported frame rate, or null after raising a
     * failure. Attached use cases are first turned into surface descriptions; the new ones are
     * merged with camera defaults, given sorted candidate sizes and ordered by priority. The
     * resolver for the camera id then picks sizes under the combined feature settings.
     */
    fun resolveStreamSpecs(
        cameraMode: Int,
        cameraInfo: CameraInfoDetails,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraSettings: CameraSettings,
        targetFrameRate: Range<*>,
        isFeatureComboInvocation: Boolean
    ): StreamSpecResult? {
        // Describes each attached use case's current surface. The loop also records which use case
        // owns each description and which spec it already has, so resolved specs can be mapped
        // back later.
        val attachedSurfaces = ArrayList<Any?>()
        val cameraId = cameraInfo.getCameraId()
        val specsByUseCase: MutableMap<Any?, Any?> = LinkedHashMap()
        val useCasesBySurface: MutableMap<Any?, Any?> = LinkedHashMap()
        for (item in attachedUseCases) {
            val useCase = item as CameraUseCase
            val streamSpec = useCase.attachedStreamSpec
            if (streamSpec == null) {
                ArgumentFailures.raise("Attached stream spec cannot be null for already attached use cases.")
                return null
            }
            // The registry in secondary is required on every attached use case; with none, the
            // method raises and returns null.
            val registry = secondary as CombinationRegistry?
            if (registry == null) {
                StateFailures.raise("Required value was null.")
                return null
            }
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolution = useCase.getAttachedResolution()
            if (resolution == null) {
                ArgumentFailures.raise("Attached surface resolution cannot be null for already attached use cases.")
                return null
            }
            val surfaceSpec = useCase.currentConfig.getSurfaceSpec()
            Requirements.argument(
                "No such camera id in supported combination list: $cameraId",
                registry.byCameraId.containsKey(cameraId)
            )
            // The lookup by camera id happens under registry.lock. The containsKey check above and
            // this get are separate steps, so a null result is still handled below.
            val resolver = synchronized(registry.lock) {
                registry.byCameraId.get(cameraId)
            }
            if (resolver == null) {
                ArgumentFailures.raise("No such camera id in supported combination list: $cameraId")
                return null
            }
            // Converts the use case's format, attached resolution and surface spec into the
            // resolver's surface configuration for the given camera mode.
            val surfaceConfig = resolver.transformSurfaceConfig(cameraMode, inputFormat, resolution, surfaceSpec)
            val imageFormat = useCase.currentConfig.getInputFormat()
            val attachedResolution = useCase.getAttachedResolution()
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = ArrayList<Any?>()
            // A shared-stream use case reports the capture types of all its children, so one
            // attached surface can stand for several capture types.
            if (useCase is SharedStreamUseCase) {
                for (child in useCase.sharingCamera.children) {
                    captureTypes.add(child.currentConfig.getCaptureType())
                }
            } else {
                captureTypes.add(useCase.currentConfig.getCaptureType())
            }
            val implementationOptions = streamSpec.implementationOptions
            // SESSION_TYPE defaults to SESSION_REGULAR when not set in the config.
            val sessionType = useCase.currentConfig.retrieveOption(UseCaseSettings.SESSION_TYPE, SessionConfiguration.SESSION_REGULAR) as Int
            // A missing TARGET_FRAME_RATE falls back to UNSPECIFIED_FRAME_RATE. Only an explicit
            // null stored in the config raises here.
            val frameRate = useCase.currentConfig.retrieveOption(
                UseCaseSettings.TARGET_FRAME_RATE,
                StreamSpecInfo.UNSPECIFIED_FRAME_RATE
            ) as Range<*>?
            if (frameRate == null) {
                ArgumentFailures.raise("Required value was null.")
                return null
            }
            val strictFrameRate = Objects.requireNonNull(
                useCase.currentConfig.retrieveOption(UseCaseSettings.IS_STRICT_FRAME_RATE_REQUIRED, false)
            ) as Boolean
            val featureResolution = useCase.getAttachedResolution()
            // Besides the surface configuration, the info carries the format, resolution, dynamic
            // range, capture types, session type, frame rate, strictness and feature spec. Every
            // check below reads these fields rather than the use case.
            val surfaceInfo = AttachedSurfaceInfo.create(
                surfaceConfig, imageFormat, attachedResolution, dynamicRange, captureTypes,
                implementationOptions, sessionType, frameRate, strictFrameRate,
                useCase.currentConfig.getFeatureSpec(featureResolution)
            )
            attachedSurfaces.add(surfaceInfo)
            useCasesBySurface[surfaceInfo] = useCase
            specsByUseCase[useCase] = streamSpec
        }
        // first holds the attached specs, which are returned unchanged unless the resolver gives a
        // new spec for the same use case. second maps each attached surface back to its use case.
        val pair = Pair<Any?, Any?>(specsByUseCase, useCasesBySurface)
        val attachedUseCaseBySurface = pair.second as Map<Any?, Any?>
        // Produces a ConfigPair of extended and default config for every new use case, using the
        // camera's use-case config factory (EMPTY when unset) and the ConfigProvider in primary.
        val useCaseConfigs = UseCaseConfigs.resolveConfigs(
            newUseCases,
            cameraSettings.retrieveOption(CameraSettings.USE_CASE_CONFIG_FACTORY, UseCaseConfigFactory.EMPTY) as UseCaseConfigFactory,
            primary as ConfigProvider,
            targetFrameRate
        )
        val currentCameraId = cameraInfo.getCameraId()
        val suggestedSpecs: MutableMap<Any?, Any?> = LinkedHashMap()
        val maxSupportedFps: Int
        // With no new use cases nothing is resolved; the result holds only the attached specs and
        // Int.MAX_VALUE as the frame rate limit.
        if (!newUseCases.isEmpty()) {
            val useCasesByConfig: MutableMap<Any?, Any?> = LinkedHashMap()
            val sizesByConfig: MutableMap<Any?, Any?> = LinkedHashMap()
            var sensorRect: Rect? = null
            // A NullPointerException from getSensorRect means an unknown sensor size, so the size
            // sorter gets null instead.
            try {
                sensorRect = cameraInfo.getSensorRect()
            } catch (e: NullPointerException) {
            }
            val sensorSize = if (sensorRect != null) SizeUtils.toSize(sensorRect) else null
            val sizesSorter = OutputSizesSorter(cameraInfo, sensorSize)
            // The merged config becomes the key for both the use-case map and the sorted size map.
            // Every later step works on merged configs and maps back through useCasesByConfig at
            // the end.
            for (item in newUseCases) {
                val useCase = item as CameraUseCase
                val configs = useCaseConfigs.get(useCase)
                if (configs == null) {
                    ArgumentFailures.raise("Required value was null.")
                    return null
                }
                val configPair = configs as ConfigPair
                val config = useCase.mergeConfigs(cameraInfo, configPair.extendedConfig, configPair.defaultConfig)
                useCasesByConfig[config] = useCase
                sizesByConfig[config] = sizesSorter.getSortedSizes(config)
            }
            // Gives getStabilizationMode access to the resolved configs and the camera info
            // through a MappingFunction.
            val mapping = MappingFunction(10)
            mapping.primary = useCaseConfigs
            mapping.secondary = cameraInfo
            val stabilizationMode = UseCaseFeatures.getStabilizationMode(newUseCases, mapping)
            val registry = secondary as CombinationRegistry?
            if (registry == null) {
                StateFailures.raise("Required value was null.")
                return null
            }
            val attachedSurfaceList = ArrayList<Any?>(attachedUseCaseBySurface.keys)
            var hasVideoCapture = false
            // Stops at the first new use case that is a video capture; attached use cases do not
            // count.
            for (item in newUseCases) {
                val useCase = item as CameraUseCase?
                if (useCase != null && UseCaseFeatures.isVideoCapture(useCase)) {
                    hasVideoCapture = true
                    break
                }
            }
            Requirements.argument(
                "No such camera id in supported combination list: $currentCameraId",
                registry.byCameraId.containsKey(currentCameraId)
            )
            val resolver = synchronized(registry.lock) {
                registry.byCameraId.get(currentCameraId)
            }
            if (resolver == null) {
                ArgumentFailures.raise("No such camera id in supported combination list: $currentCameraId")
                return null
            }
            val displayInfo = resolver.displayInfo
            // The preview size is recomputed under the display lock before the size definition is
            // refreshed or rebuilt, so the definition picks up the current value.
            synchronized(displayInfo.lock) {
                displayInfo.previewSize = displayInfo.computePreviewSize()
            }
            // With no definition yet a full refresh runs. Otherwise a new definition is built that
            // copies every field and replaces only the preview size.
            if (resolver.sizeDefinition == null) {
                resolver.refreshSizeDefinition()
            } else {
                val previewSize = resolver.displayInfo.getPreviewSize()
                resolver.sizeDefinition = SizeDefinition.create(
                    resolver.getSizeDefinition().analysisSize,
                    resolver.getSizeDefinition().s720pSizes,
                    previewSize,
                    resolver.getSizeDefinition().s1440pSizes,
                    resolver.getSizeDefinition().recordSize,
                    resolver.getSizeDefinition().maximumSizes,
                    resolver.getSizeDefinition().maximum4x3Sizes,
                    resolver.getSizeDefinition().ultraMaximumSizes,
                    resolver.getSizeDefinition().extraSizes
                )
            }
            HighSpeedResolver.DEFAULT_RANGE
            val newConfigs: Iterable<*> = sizesByConfig.keys
            // Lists the session types of the attached surfaces, then those of the new configs, in
            // that order.
            val attachedSessionTypes = ArrayList<Any?>(CollectionSizes.sizeOrDefault(attachedSurfaceList, 10))
            for (item in attachedSurfaceList) {
                attachedSessionTypes.add((item as AttachedSurfaceInfo).sessionType)
            }
            val newSessionTypes = ArrayList<Any?>(CollectionSizes.sizeOrDefault(newConfigs, 10))
            for (config in newConfigs) {
                newSessionTypes.add((config as UseCaseSettings).retrieveOption(UseCaseSettings.SESSION_TYPE, SessionConfiguration.SESSION_REGULAR) as Int)
            }
            val allSessionTypes = ListOps.plus(attachedSessionTypes, newSessionTypes)
            // SESSION_HIGH_SPEED marks a high-speed session.
            var isHighSpeed = false
            // Sets isHighSpeed as soon as one session type is SESSION_HIGH_SPEED.
            if (!allSessionTypes.isEmpty()) {
                for (sessionType in allSessionTypes) {
                    if ((sessionType as Number).toInt() == SessionConfiguration.SESSION_HIGH_SPEED) {
                        isHighSpeed = true
                        break
                    }
                }
            }
            // When any session is high-speed, every other one must be too. For example [1, 1]
            // passes, while [1, 0] raises and returns null.
            if (isHighSpeed && !allSessionTypes.isEmpty()) {
                for (sessionType in allSessionTypes) {
                    if ((sessionType as Number).toInt() != SessionConfiguration.SESSION_HIGH_SPEED) {
                        ArgumentFailures.raise("All sessionTypes should be high-speed when any of them is high-speed")
                        return null
                    }
                }
            }
            val filteredSizes: MutableMap<Any?, Any?>
            // In high-speed mode only sizes common to all new configs and also listed by the
            // high-speed resolver remain. Each config keeps these in its own sorted order. For
            // example, A = [1920x1080, 1280x720] and B = [1280x720] have 1280x720 in common; if it
            // is supported, A becomes [1280x720]. Otherwise the sizes pass through unchanged.
            if (isHighSpeed) {
                val highSpeed = resolver.highSpeedResolver
                val commonSizes = HighSpeedResolver.filterCommonSizes(ListOps.toList(sizesByConfig.values))
                val supportedSizes = ArrayList<Any?>()
                for (size in commonSizes) {
                    if (highSpeed.supportedSizes.value.contains(size)) {
                        supportedSizes.add(size)
                    }
                }
                filteredSizes = LinkedHashMap(MapOps.capacityFor(sizesByConfig.size))
                for ((key, value) in sizesByConfig) {
                    val kept = ArrayList<Any?>()
                    for (size in value as List<*>) {
                        if (supportedSizes.contains(size as Size)) {
                            kept.add(size)
                        }
                    }
                    filteredSizes[key] = kept
                }
            } else {
                filteredSizes = sizesByConfig
            }
            // Orders the configs by SURFACE_OCCUPANCY_PRIORITY, highest first, and keeps list
            // order among equal priorities. For example, priorities [0, 2, 0] give distinct [0,
            // 2], reversed to [2, 0], so orderedIndices is [1, 0, 2].
            val orderedConfigs = ListOps.toList(filteredSizes.keys)
            val orderedIndices = ArrayList<Any?>()
            val priorities = ArrayList<Int>()
            for (config in orderedConfigs) {
                val priority = (config as UseCaseSettings).retrieveOption(UseCaseSettings.SURFACE_OCCUPANCY_PRIORITY, 0) as Int
                if (!priorities.contains(priority)) {
                    priorities.add(priority)
                }
            }
            // Sorting ascending and then reversing produces descending priority; a single distinct
            // priority stays as it is.
            if (priorities.size > 1) {
                Collections.sort(priorities)
            }
            Collections.reverse(priorities)
            for (priority in priorities) {
                val iterator = orderedConfigs.iterator()
                while (iterator.hasNext()) {
                    val config: ReadableSettings = iterator.next() as UseCaseSettings
                    if (priority == config.retrieveOption(UseCaseSettings.SURFACE_OCCUPANCY_PRIORITY, 0) as Int) {
                        // indexOf returns the first equal config, so each index points into
                        // orderedConfigs, which is the list later read by position.
                        orderedIndices.add(orderedConfigs.indexOf(config))
                    }
                }
            }
            // Dynamic ranges are resolved with attached surfaces first and new configs in priority
            // order.
            val dynamicRanges = resolver.dynamicRangeResolver.resolve(attachedSurfaceList, orderedConfigs, orderedIndices)
            if (LogUtil.isLoggable(Log.DEBUG, "CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = $dynamicRanges")
            }
            // Looks for ImageFormat.JPEG_R.
            var hasJpegR = false
            for (item in attachedSurfaceList) {
                if ((item as AttachedSurfaceInfo).imageFormat == ImageFormat.JPEG_R) {
                    hasJpegR = true
                    break
                }
            }
            // JPEG_R counts when it comes from either an attached surface or a new config, and
            // attached surfaces are checked first.
            if (!hasJpegR) {
                for (config in filteredSizes.keys) {
                    if ((config as UseCaseSettings).getInputFormat() == ImageFormat.JPEG_R) {
                        hasJpegR = true
                        break
                    }
                }
            }
            // Strictness must agree across all attached surfaces and new configs. It stays null
            // until the first value is seen, and with no surfaces at all it becomes false.
            var strictFrameRate: Boolean? = null
            for (item in attachedSurfaceList) {
                val required = (item as AttachedSurfaceInfo).isStrictFrameRateRequired
                if (strictFrameRate != null && strictFrameRate != required) {
                    StateFailures.raise("All isStrictFpsRequired should be the same")
                    return null
                }
                strictFrameRate = required
            }
            for (config in orderedConfigs) {
                val required = Objects.requireNonNull(
                    (config as UseCaseSettings).retrieveOption(UseCaseSettings.IS_STRICT_FRAME_RATE_REQUIRED, false)
                ) as Boolean
                if (strictFrameRate != null && strictFrameRate != required) {
                    StateFailures.raise("All isStrictFpsRequired should be the same")
                    return null
                }
                strictFrameRate = required
            }
            val isStrictFpsRequired: Boolean = strictFrameRate ?: false
            // Starts unspecified and is narrowed by each attached target frame rate, then by each
            // new config in priority order, using the common strictness flag.
            var frameRateRange = StreamSpecInfo.UNSPECIFIED_FRAME_RATE
            for (item in attachedSurfaceList) {
                frameRateRange = SurfaceCombinationResolver.intersectFrameRates(
                    (item as AttachedSurfaceInfo).targetFrameRate, frameRateRange, isStrictFpsRequired
                )
            }
            for (index in orderedIndices) {
                val config = orderedConfigs[(index as Number).toInt()] as ReadableSettings
                val range = config.retrieveOption(
                    UseCaseSettings.TARGET_FRAME_RATE,
                    StreamSpecInfo.UNSPECIFIED_FRAME_RATE
                ) as Range<*>
                frameRateRange = SurfaceCombinationResolver.intersectFrameRates(range, frameRateRange, isStrictFpsRequired)
            }
            // Requesting preview stabilization on a camera that lacks it fails only for
            // feature-combination calls; otherwise the request continues.
            val previewStabilization = stabilizationMode == StabilizationMode.PREVIEW
            if (LogUtil.isLoggable(Log.DEBUG, "CXCP")) {
                Log.d(
                    "CXCP",
                    "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + resolver.isPreviewStabilizationSupported +
                        ", isFeatureComboInvocation = " + isFeatureComboInvocation
                )
            }
            if (previewStabilization && !resolver.isPreviewStabilizationSupported && isFeatureComboInvocation) {
                ArgumentFailures.raise("Preview stabilization is not supported by the camera.")
                return null
            }
            // Becomes 10 as soon as any resolved dynamic range has a bit depth of 10, and stays 8
            // otherwise.
            var requiredBitDepth = 8
            for (range in dynamicRanges.values) {
                if ((range as DynamicRange).bitDepth == 10) {
                    requiredBitDepth = 10
                    break
                }
            }
            val featureSettings = FeatureSettings(
                cameraMode, requiredBitDepth, hasVideoCapture, stabilizationMode, hasJpegR, isHighSpeed,
                isFeatureComboInvocation, false, frameRateRange, isStrictFpsRequired
            )
            // The full feature settings are validated once before a checking method is chosen, and
            // each chosen path validates its own copy again.
            resolver.checkFeatureSettings(featureSettings)
            val checkingMethod: CheckingMethod
            if (!isFeatureComboInvocation) {
                checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO
            } else {
                // Counts requested features: unspecified HDR, an upper frame rate of exactly 60,
                // ON or PREVIEW stabilization, and JPEG_R. For example, 60 fps with JPEG_R counts
                // 2 and always uses the feature combination; stabilization alone counts 1 and
                // tries without it first.
                var featureCount = if (dynamicRanges.values.contains(DynamicRange.HDR_UNSPECIFIED)) 1 else 0
                val upper = frameRateRange.upper
                if (upper != null && upper == 60) {
                    featureCount++
                }
                if (stabilizationMode == StabilizationMode.ON || stabilizationMode == StabilizationMode.PREVIEW) {
                    featureCount++
                }
                if (hasJpegR) {
                    featureCount++
                }
                checkingMethod = if (featureCount > 1) {
                    CheckingMethod.WITH_FEATURE_COMBO
                } else if (featureCount == 1) {
                    CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
                } else {
                    CheckingMethod.WITHOUT_FEATURE_COMBO
                }
            }
            if (LogUtil.isLoggable(Log.DEBUG, "CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = $checkingMethod")
            }
            val resolved: ResolvedSpecs
            // One branch resolves with a copy whose combo flag is false and whose frame rate is
            // null. Another uses a copy with the flag true and the intersected frame rate. The
            // third tries the first form and falls back to the flag true when that throws.
            when (checkingMethod) {
                CheckingMethod.WITHOUT_FEATURE_COMBO -> {
                    val settings = FeatureSettings.copyWith(featureSettings, false, null, 895)
                    resolver.checkFeatureSettings(settings)
                    resolved = resolver.resolveSpecs(settings, attachedSurfaceList, filteredSizes, orderedConfigs, orderedIndices, dynamicRanges)
                }
                CheckingMethod.WITH_FEATURE_COMBO -> {
                    if (isFeatureComboInvocation) {
                        StreamSpecInfo.UNSPECIFIED_FRAME_RATE
                    }
                    val settings = FeatureSettings.copyWith(featureSettings, true, frameRateRange, 639)
                    resolver.checkFeatureSettings(settings)
                    resolved = resolver.resolveSpecs(settings, attachedSurfaceList, filteredSizes, orderedConfigs, orderedIndices, dynamicRanges)
                }
                CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT -> {
                    // Only IllegalArgumentException triggers the second attempt with the feature
                    // combination. Any other exception, or a failure on the retry, leaves the
                    // method.
                    resolved = try {
                        val settings = FeatureSettings.copyWith(featureSettings, false, null, 895)
                        resolver.checkFeatureSettings(settings)
                        resolver.resolveSpecs(settings, attachedSurfaceList, filteredSizes, orderedConfigs, orderedIndices, dynamicRanges)
                    } catch (e: IllegalArgumentException) {
                        if (LogUtil.isLoggable(Log.DEBUG, "CXCP")) {
                            Log.d(
                                "CXCP",
                                "Failed to find a supported combination without feature combo, trying again with feature combo",
                                e
                            )
                        }
                        val settings = FeatureSettings.copyWith(featureSettings, true, null, 895)
                        resolver.checkFeatureSettings(settings)
                        resolver.resolveSpecs(settings, attachedSurfaceList, filteredSizes, orderedConfigs, orderedIndices, dynamicRanges)
                    }
                }
                else -> {
                    WhenFailures.raise()
                    return null
                }
            }
            // New specs are keyed by merged config and mapped back through useCasesByConfig. A
            // config with no spec raises. Attached specs are keyed by surface and used only for
            // surfaces this call created.
            val newSpecs = resolved.newUseCaseSpecs
            val attachedSpecs = resolved.attachedSpecs
            maxSupportedFps = resolved.maxSupportedFps
            for ((config, useCase) in useCasesByConfig) {
                val spec = newSpecs.get(config)
                if (spec == null) {
                    ArgumentFailures.raise("Required value was null.")
                    return null
                }
                suggestedSpecs[useCase] = spec
            }
            for ((surface, spec) in attachedSpecs) {
                if (attachedUseCaseBySurface.containsKey(surface)) {
                    val useCase = attachedUseCaseBySurface[surface]
                    if (useCase == null) {
                        ArgumentFailures.raise("Required value was null.")
                        return null
                    }
                    suggestedSpecs[useCase] = spec
                }
            }
        } else {
            // No resolution ran, so there is no frame rate limit to report.
            maxSupportedFps = Int.MAX_VALUE
        }
        // Merges the unchanged attached specs from the first loop with the specs suggested by the
        // resolver.
        val combined = MapOps.plus(pair.first as Map<*, *>, suggestedSpecs)
        return StreamSpecResult(combined, maxSupportedFps)
    }

    /**
     * Drops both collaborators; after this any method that casts a slot to a non-null type fails.
     */
    fun resetSlots() {
        primary = null
        secondary = null
    }

    /**
     * Builds a tagged frame sized from the image. When secondary holds a PendingCaptureTag, its
     * key and first value become the only tag entry, for example key "k" with values ["v1", "v2"]
     * gives {"k": "v1"}. secondary is then cleared, so a tag applies to one image only. A null
     * image returns before clearing, so the tag waits for the next image.
     */
    fun wrapImage(image: ImageFrame?): TaggedImageFrame? {
        if (image == null) {
            return null
        }
        val tags: TagBundle
        if (secondary as PendingCaptureTag? == null) {
            tags = TagBundle.EMPTY
        } else {
            val pending = secondary as PendingCaptureTag
            val pair = Pair<Any?, Any?>(pending.tagKey, pending.tagValues.get(0))
            TagBundle.EMPTY
            val map = ArrayMap<String, Any?>()
            map[pair.first as String] = pair.second
            tags = TagBundle(map)
        }
        secondary = null
        return TaggedImageFrame(
            image,
            Size(image.getWidth(), image.getHeight()),
            ImageInfoHolder(FrameMetadata(null, tags, image.getInfo().getTimestamp()))
        )
    }

    /**
     * Returns seven renderers in a fixed order: video, audio, text, two metadata renderers, motion
     * and image. primary must be a Context and secondary a CodecSelector. All renderers post
     * events through the given handler, and most of them use the application context.
     */
    fun createRenderers(
        handler: Handler,
        videoListener: RendererListener,
        audioListener: RendererListener,
        textOutput: RendererListener,
        metadataOutput: RendererListener
    ): Array<MediaRenderer> {
        val renderers = ArrayList<MediaRenderer>()
        val context = primary as Context
        val selector = secondary as CodecSelector
        val applicationContext = context.applicationContext
        // The video renderer is built with 30.0f, and its release controller, frame-rate estimator
        // and dispatcher are attached by direct field assignment.
        val video = VideoRenderer(applicationContext, 2, selector, 30.0f)
        val videoContext = context.applicationContext
        video.context = videoContext
        video.maxDroppedFrames = 50
        video.videoSink = null
        val videoDispatcher = EventDispatcher()
        videoDispatcher.handler = handler
        videoDispatcher.listener = videoListener
        video.eventDispatcher = videoDispatcher
        video.ownsVideoSink = true
        val releaseControl = FrameReleaseControl()
        releaseControl.renderer = video
        val releaseHelper = FrameReleaseHelper()
        releaseHelper.context = videoContext
        val estimator = FrameRateEstimator()
        estimator.currentMatcher = FrameMatcher()
        estimator.candidateMatcher = FrameMatcher()
        // All timestamp and deadline fields in this method start from the same value,
        // Long.MIN_VALUE + 1.
        estimator.lastTimestampNs = -9223372036854775807L
        releaseHelper.frameRateEstimator = estimator
        releaseHelper.surfaceFrameRate = -1.0f
        releaseHelper.playbackSpeed = 1.0f
        releaseHelper.frameRateStrategy = Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS
        releaseControl.releaseHelper = releaseHelper
        releaseControl.firstFrameState = 0
        releaseControl.initialPositionUs = -9223372036854775807L
        releaseControl.lastReleaseRealtimeUs = -9223372036854775807L
        releaseControl.joiningDeadlineMs = -9223372036854775807L
        releaseControl.playbackSpeed = 1.0f
        val clock = ClockSource.DEFAULT
        releaseControl.clock = clock
        video.frameReleaseControl = releaseControl
        video.frameReleaseInfo = FrameReleaseInfo(3)
        // Compares the device manufacturer with one fixed name and stores the result on the
        // renderer.
        video.isNvidiaDevice = "NVIDIA" == Build.MANUFACTURER
        video.outputSurfaceSize = SurfaceSize.UNKNOWN
        video.scalingMode = MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT
        video.frameRateStrategy = Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS
        video.decodedVideoSize = VideoDimensions.UNKNOWN
        video.tunnelingSessionId = 0
        video.reportedVideoSize = null
        video.rendererPriority = -1000
        video.lastFrameTimeUs = -9223372036854775807L
        video.pendingFrameTimeUs = -9223372036854775807L
        video.pendingTimestamps = PriorityQueue<Any?>()
        video.joiningDeadlineMs = -9223372036854775807L
        video.displaySurface = null
        video.frameListener = null
        renderers.add(video)
        AudioDefaults.DEFAULT
        ChainHolder.SHARED
        val noStages = arrayOfNulls<AudioStage>(0)
        // The silence trimmer's fields hold 100000 and 2000000 microseconds (0.1 s and 2 s) as
        // minimum and maximum silence duration, a 0.2 retention ratio, a 10 percent volume floor
        // and a threshold of 1024.
        val silenceTrimmer = SilenceTrimmer()
        silenceTrimmer.state = 0
        silenceTrimmer.paddingSize = 0
        silenceTrimmer.skippedFrames = 0
        silenceTrimmer.minimumSilenceDurationUs = 100000L
        silenceTrimmer.silenceRetentionRatio = 0.2f
        silenceTrimmer.maxSilenceDurationUs = 2000000L
        silenceTrimmer.minVolumePercentage = 10
        silenceTrimmer.silenceThreshold = 1024
        val emptyBytes = PlatformUtil.EMPTY_BYTES
        silenceTrimmer.maybeSilenceBuffer = emptyBytes
        silenceTrimmer.paddingBuffer = emptyBytes
        // Starts at normal speed and pitch (1.0) with every format NOT_SET and a pending sample
        // rate of -1.
        val speedChanger = SpeedChanger()
        speedChanger.speed = 1.0f
        speedChanger.pitch = 1.0f
        val notSet = AudioFormatSpec.NOT_SET
        speedChanger.pendingInputFormat = notSet
        speedChanger.pendingOutputFormat = notSet
        speedChanger.inputFormat = notSet
        speedChanger.outputFormat = notSet
        speedChanger.buffer = AudioStage.EMPTY_BUFFER
        speedChanger.outputBuffer = AudioStage.EMPTY_BUFFER
        speedChanger.pendingSampleRate = -1
        // Puts the silence trimmer first and the speed changer second, both in stages and in the
        // first and second fields.
        val processorChain = ChainHolder(10)
        val stages = arrayOfNulls<AudioStage>(2)
        processorChain.items = stages
        System.arraycopy(noStages, 0, stages, 0, 0)
        processorChain.first = silenceTrimmer
        processorChain.second = speedChanger
        stages[0] = silenceTrimmer
        stages[1] = speedChanger
        // A kind-11 adapter holding the application context serves as the capabilities receiver's
        // listener.
        val capabilitiesListener = MediaCameraAdapter(11)
        capabilitiesListener.primary = context.applicationContext
        val receiverContext = context.applicationContext
        val capabilitiesReceiver = CapabilitiesReceiver()
        capabilitiesReceiver.context = receiverContext
        capabilitiesReceiver.listener = capabilitiesListener
        capabilitiesReceiver.routedDevice = null
        // A relay is created only when the application context is non-null; otherwise the receiver
        // keeps a null relay.
        val receiverRelay: CallbackRelay?
        if (receiverContext == null) {
            receiverRelay = null
        } else {
            receiverRelay = CallbackRelay(2, false)
            receiverRelay.primary = capabilitiesReceiver
        }
        capabilitiesReceiver.receiverRelay = receiverRelay
        capabilitiesReceiver.clock = clock
        // The audio sink gets the processor chain plus trim and channel-mapping processors, unit
        // volume, session id 0, default playback settings and queues that start empty.
        val audioSink = AudioOutputSink()
        audioSink.context = context.applicationContext
        audioSink.audioAttributes = AudioAttributesWrapper.DEFAULT
        audioSink.processorChain = processorChain
        audioSink.offloadMode = 0
        audioSink.capabilitiesReceiver = capabilitiesReceiver
        val channelMapper = ChannelMapper()
        audioSink.channelMapper = channelMapper
        val trimProcessor = TrimProcessor()
        trimProcessor.endBuffer = emptyBytes
        audioSink.trimmer = trimProcessor
        audioSink.int16Converter = Int16Converter()
        audioSink.floatConverter = FloatConverter()
        audioSink.processors = ImmutableLists.of(trimProcessor, channelMapper)
        audioSink.volume = 1.0f
        audioSink.audioSessionId = 0
        audioSink.trackProvider = TrackProvider()
        val defaultSettings = PlaybackSettings.DEFAULT
        audioSink.mediaPosition = PositionParameters(defaultSettings, 0L, 0L)
        audioSink.playbackSettings = defaultSettings
        audioSink.skipSilenceEnabled = false
        audioSink.positionQueue = ArrayDeque<Any?>()
        audioSink.initRetryHolder = RetryHolder()
        audioSink.writeRetryHolder = RetryHolder()
        val deviceId = context.deviceId
        // A context device id of 0 or -1 is stored as -1; any other id is kept. For example 0
        // becomes -1 and 7 stays 7.
        audioSink.deviceId = if (deviceId != Context.DEVICE_ID_DEFAULT && deviceId != Context.DEVICE_ID_INVALID) deviceId else -1
        // The offload registry exists only on API 35 and above; earlier releases pass null to the
        // audio renderer.
        val offloadRegistry: OffloadRegistry?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            offloadRegistry = OffloadRegistry()
            offloadRegistry.listeners = HashSet<Any?>()
            offloadRegistry.callbackFactory = SimpleFactory.SHARED
        } else {
            offloadRegistry = null
        }
        // The audio renderer is built with 44100.0f, and a Holder wired to it becomes the sink's
        // listener, so sink events reach this renderer.
        val audio = AudioRenderer(context.applicationContext, 1, selector, 44100.0f)
        audio.context = context.applicationContext
        audio.audioSink = audioSink
        audio.offloadRegistry = offloadRegistry
        audio.rendererPriority = -1000
        val audioDispatcher = EventDispatcher()
        audioDispatcher.handler = handler
        audioDispatcher.listener = audioListener
        audio.eventDispatcher = audioDispatcher
        audio.currentPositionUs = -9223372036854775807L
        val sinkListener = Holder(29)
        sinkListener.primary = audio
        audioSink.listener = sinkListener
        renderers.add(audio)
        val looper = handler.looper
        val decoderFactory = SubtitleDecoders.DEFAULT
        // The text renderer gets a Handler on the caller's looper, with itself as the callback,
        // and a kind-22 adapter as cueMerger.
        val text = TextRenderer(3)
        text.output = textOutput
        text.outputHandler = if (looper != null) Handler(looper, text) else null
        text.decoderFactory = decoderFactory
        text.formatHolder = CodecSelector(19)
        text.inputBuffer = DecoderBuffer(1)
        text.cueMerger = MediaCameraAdapter(22)
        text.finalStreamEndUs = -9223372036854775807L
        text.lastPositionUs = -9223372036854775807L
        renderers.add(text)
        val metadataLooper = handler.looper
        // Both metadata renderers share the same output and looper.
        renderers.add(MetadataRenderer(metadataOutput, metadataLooper))
        renderers.add(MetadataRenderer(metadataOutput, metadataLooper))
        val motion = MotionRenderer(6)
        motion.inputBuffer = DecoderBuffer(1)
        motion.scratch = ByteScratch()
        renderers.add(motion)
        // The image decoder factory holds the original context, not the application context.
        val imageDecoderFactory = CallbackRelay(3, false)
        imageDecoderFactory.primary = context
        val image = ImageRenderer(4)
        image.decoderFactory = imageDecoderFactory
        image.imageOutput = ImageOutputs.NO_OP
        image.inputBuffer = DecoderBuffer(0)
        image.outputStreamInfo = StreamOffsets.UNSET
        image.pendingStreams = ArrayDeque<Any?>()
        image.largestQueuedTimeUs = -9223372036854775807L
        image.lastProcessedTimeUs = -9223372036854775807L
        image.firstFrameState = 0
        image.decoderState = 1
        renderers.add(image)
        // Renderer order in the array follows the order of the add calls above.
        return renderers.toTypedArray()
    }

    /**
     * Writes scheme, a 0 byte, value, a 0 byte, duration and id as big-endian longs, then the
     * payload. For example scheme "a" and value "b" start with 0x61 00 0x62 00, and the whole
     * array has scheme and value lengths plus 18 bytes plus the payload length.
     */
    fun serialize(message: EventMessageData): ByteArray? {
        val output = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        // The buffer is shared across calls, so resetting it makes each returned array hold only
        // this message.
        buffer.reset()
        try {
            // DataOutputStream.writeBytes keeps only the low byte of each character.
            output.writeBytes(message.scheme)
            output.writeByte(0)
            output.writeBytes(message.value)
            output.writeByte(0)
            output.writeLong(message.duration)
            output.writeLong(message.id)
            output.write(message.payload)
            output.flush()
            return buffer.toByteArray()
        } catch (e: IOException) {
            // An IOException goes to IoFailures.rethrow; the null return is reached only if that
            // call returns.
            IoFailures.rethrow(e)
            return null
        }
    }

    /**
     * Picks how to create an instance of the token's type, trying in order: a registered creator,
     * which raises, then an enum set or enum map, the type's no-argument constructor, a default
     * collection or map class, and finally the unsafe path when allowed. A type that cannot be
     * created still gets a factory that carries an error message.
     */
    fun createAdapter(token: TypeTokenInfo, useUnsafe: Boolean): InstanceFactory? {
        val type = token.type
        val rawType: Class<*> = token.rawType
        // A creator registered under the full type or the raw type stops here with an unsupported
        // failure.
        val creators = primary as HashMap<Any?, Any?>
        if (creators[type] != null) {
            StateFailures.raiseUnsupported()
            return null
        }
        if (creators[rawType] != null) {
            StateFailures.raiseUnsupported()
            return null
        }
        // Any EnumSet subtype and exactly EnumMap get the enum factory, which keeps the full type
        // for its element or key type.
        val enumFactory: EnumCollectionConstructor?
        if (EnumSet::class.java.isAssignableFrom(rawType)) {
            enumFactory = EnumCollectionConstructor(0)
            enumFactory.type = type
        } else if (rawType == EnumMap::class.java) {
            enumFactory = EnumCollectionConstructor(1)
            enumFactory.type = type
        } else {
            enumFactory = null
        }
        if (enumFactory != null) {
            return enumFactory
        }
        // The filter list in secondary is applied before a constructor is looked up reflectively.
        BuilderChecks.applyFilters(secondary as ArrayList<*>)
        var constructorFactory: InstanceFactory? = null
        // Abstract types skip the constructor lookup; a missing no-argument constructor also
        // leaves constructorFactory null.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                ReflectionHelper.ACCESSOR
                // A constructor that cannot be made accessible yields a factory carrying the
                // failure text, not an exception at this point.
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.describe(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message + ReflectionHelper.troubleshootingNote(e)
                }
                if (failure != null) {
                    val failing = ErrorConstructor(0)
                    failing.message = failure
                    constructorFactory = failing
                } else {
                    // A kind-8 delegate holds the accessible constructor.
                    val invoking = KindedDelegate(8)
                    invoking.primary = declaredConstructor
                    constructorFactory = invoking
                }
            }
        }
        if (constructorFactory != null) {
            return constructorFactory
        }
        // The first default class the raw type can hold wins, for example List or Collection gives
        // ArrayList, Set gives LinkedHashSet, and Queue gives ArrayDeque.
        var defaultFactory: SimpleFactory? = null
        if (Collection::class.java.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList::class.java)) {
                defaultFactory = SimpleFactory(26)
            } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                defaultFactory = SimpleFactory(27)
            } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                defaultFactory = SimpleFactory(28)
            } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                defaultFactory = SimpleFactory(29)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            var handled = false
            // The OrderedTreeMap default applies only for a raw or unparameterized map, or when
            // the first type argument is String. For Map<Integer, X> it is skipped and
            // LinkedHashMap is tried next.
            if (rawType.isAssignableFrom(OrderedTreeMap::class.java)) {
                val stringKeyed = if (type is ParameterizedType) {
                    val arguments = type.actualTypeArguments
                    !(arguments.isEmpty() || Reflection.rawTypeOf(arguments[0]) != String::class.java)
                } else {
                    true
                }
                if (stringKeyed) {
                    defaultFactory = SimpleFactory(21)
                    handled = true
                }
            }
            if (!handled) {
                if (rawType.isAssignableFrom(LinkedHashMap::class.java)) {
                    defaultFactory = SimpleFactory(22)
                } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                    defaultFactory = SimpleFactory(23)
                } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                    defaultFactory = SimpleFactory(24)
                } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                    defaultFactory = SimpleFactory(25)
                }
            }
        }
        if (defaultFactory != null) {
            return defaultFactory
        }
        // With no default class, interfaces and abstract classes get their specific message.
        val failureMessage = describeInstantiationFailure(rawType)
        if (failureMessage != null) {
            val failing = ErrorConstructor(1)
            failing.message = failureMessage
            return failing
        }
        // Without the unsafe option, a concrete class with no usable constructor gets a generic
        // error factory.
        if (!useUnsafe) {
            val message = "Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type."
            val failing = ErrorConstructor(2)
            failing.message = message
            return failing
        }
        // A kind-9 delegate keeps the raw class for creation without a constructor.
        val unsafe = KindedDelegate(9)
        unsafe.primary = rawType
        return unsafe
    }

    /**
     * Reports whether this format can be offloaded and, if so, whether gapless playback and speed
     * changes are supported. Unknown sample rates, unknown encodings, unsupported channel counts,
     * too-old API levels and formats the platform rejects all give UNSUPPORTED.
     */
    fun resolveOffloadMode(format: MediaFormatInfo, attributes: AudioAttributesWrapper): OffloadSupport {
        val sampleRate = format.sampleRate
        if (sampleRate == -1) {
            return OffloadSupport.UNSUPPORTED
        }
        // secondary caches the variable-rate flag after the first query. A null context stores
        // false, and later calls reuse the stored value even if the slot was set by another path.
        val context = primary as Context?
        val cached = secondary as Boolean?
        val variableRateSupported: Boolean
        if (cached != null) {
            variableRateSupported = cached
        } else {
            if (context != null) {
                val parameters = SharedHelpers.audioManager(context).getParameters("offloadVariableRateSupported")
                // The flag is true only when the platform parameter returns exactly
                // "offloadVariableRateSupported=1".
                secondary = parameters != null && parameters == "offloadVariableRateSupported=1"
            } else {
                secondary = false
            }
            variableRateSupported = secondary as Boolean
        }
        val encoding = MimeUtil.encodingOf(format.sampleMimeType, format.codecs)
        // ENCODING_INVALID means the MIME type and codecs map to no encoding; the API level must also
        // reach the minimum for that encoding.
        if (encoding != AudioFormat.ENCODING_INVALID && Build.VERSION.SDK_INT >= PlatformUtil.minSdkForEncoding(encoding)) {
            val channelMask = PlatformUtil.channelMaskFor(format.channelCount)
            if (channelMask == AudioFormat.CHANNEL_INVALID) {
                return OffloadSupport.UNSUPPORTED
            }
            // AudioFormat.Builder rejects invalid combinations with IllegalArgumentException,
            // which counts as unsupported.
            val audioFormat = try {
                AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build()
            } catch (e: IllegalArgumentException) {
                return OffloadSupport.UNSUPPORTED
            }
            // Besides NOT_SUPPORTED and GAPLESS_SUPPORTED, any other non-zero
            // value means supported without gapless.
            val playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.toPlatform())
            if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
                return OffloadSupport.UNSUPPORTED
            }
            val gaplessSupported = playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
            val support = OffloadSupport()
            support.isFormatSupported = true
            support.isGaplessSupported = gaplessSupported
            support.isSpeedChangeSupported = variableRateSupported
            return support
        }
        return OffloadSupport.UNSUPPORTED
    }

    /**
     * The trace section is named after the formatted camera id and always ends in the finally
     * block, even when opening throws. Callbacks run on the camera executor taken from secondary.
     */
    @Throws(CameraAccessException::class)
    fun openCamera(cameraId: String, callback: CameraDevice.StateCallback) {
        val manager = (primary as ManagerProvider).get() as CameraManager
        val section = CameraIdFormatter.format(cameraId) + "#openCamera"
        try {
            Trace.beginSection(section)
            val executor = (secondary as Threads).cameraExecutor.value as Executor
            manager.openCamera(cameraId, executor, callback)
        } finally {
            Trace.endSection()
        }
    }

    /** Keeps a copy of the event under a new id, greater than every earlier one, for pollMotionEvent. */
    fun trackMotionEvent(event: MotionEvent): TrackingId {
        val trackingId = TrackingId()
        (primary as LongSparseArray<MotionEvent>).put(trackingId.id, MotionEvent.obtain(event))
        (secondary as PriorityQueue<Long>).add(trackingId.id)
        return trackingId
    }

    /**
     * The queue keeps pending ids in ascending order. Entries with ids below the requested one are
     * dropped together with their events, then the requested id is removed. For example queue [3,
     * 5, 7] and id 5 discards event 3, returns event 5 and leaves [7]. An id not stored returns
     * null after the same pruning.
     */
    fun pollMotionEvent(trackingId: TrackingId): MotionEvent? {
        val id = trackingId.id
        val events = primary as LongSparseArray<MotionEvent>
        val ids = secondary as PriorityQueue<Long>
        while (!ids.isEmpty() && ids.peek()!! < id) {
            events.remove(ids.poll()!!)
        }
        if (!ids.isEmpty() && ids.peek()!! == id) {
            ids.poll()
        }
        val event = events.get(id)
        events.remove(id)
        return event
    }

    /**
     * Routes by role: audio capture buffers for kind 2, surface outputs for 14, pending-task
     * cleanup for 15, and a read request with one retry for any other kind.
     */
    override fun dispatch(event: Any?) {
        when (kind) {
            // Fills one input buffer from the active audio stream only while the capture is
            // sending and its current buffer provider is the one held in primary; otherwise the
            // buffer is cancelled.
            2 -> {
                val buffer = event as EncoderInputBuffer
                val capture = secondary as AudioCapture
                val sending = capture.isSendingAudio
                val silentStream = capture.silentStream
                var activeStream: AudioStreamSource = silentStream
                val audioStream = capture.audioStream
                if (sending && capture.bufferProvider === primary as BufferSupplier) {
                    // While retrying, a new start attempt happens only after retryIntervalNs has
                    // passed since the last one. Success restarts both streams and ends retry
                    // mode; failure resets the timer.
                    if (capture.isRetrying) {
                        Requirements.state(null, capture.retryStartTimeNs > 0L)
                        if (System.nanoTime() - capture.retryStartTimeNs >= capture.retryIntervalNs) {
                            Requirements.state(null, capture.isRetrying)
                            try {
                                audioStream.start()
                                LogUtil.debug("AudioSource", "Retry start AudioStream succeed")
                                silentStream.start()
                                silentStream.released.set(false)
                                capture.isRetrying = false
                            } catch (e: StreamStartException) {
                                LogUtil.warn("AudioSource", "Retry start AudioStream failed", e)
                                capture.retryStartTimeNs = System.nanoTime()
                            }
                        }
                    }
                    // Data comes from the silent stream while a retry is pending and from the real
                    // audio stream once it has started.
                    if (!capture.isRetrying) {
                        activeStream = audioStream
                    }
                    // A buffer that is already submitted or cancelled raises instead of being
                    // written again.
                    if (!buffer.terminated.get()) {
                        val byteBuffer = buffer.data
                        val packet = activeStream.read(byteBuffer)
                        val readBytes = packet.sizeInBytes
                        val timestampNs = packet.timestampNs
                        if (readBytes > 0) {
                            // When muted, the bytes just read are overwritten with zeros and the
                            // zero array only grows. The position is then restored so the limit
                            // and submit below cover the same region.
                            if (capture.isMuted) {
                                val zeroBytes = capture.zeroBytes
                                if (zeroBytes == null || zeroBytes.size < readBytes) {
                                    capture.zeroBytes = ByteArray(readBytes)
                                }
                                val position = byteBuffer.position()
                                byteBuffer.put(capture.zeroBytes, 0, readBytes)
                                (byteBuffer as Buffer).limit(byteBuffer.position()).position(position)
                            }
                            val executor = capture.callbackExecutor
                            // Amplitude is updated only with a callback executor present and when
                            // the packet timestamp is at least 200 past the last update.
                            if (executor != null && timestampNs - capture.amplitudeTimestampNs >= 200L) {
                                capture.amplitudeTimestampNs = timestampNs
                                val callback = capture.audioCallback
                                if (capture.sampleSize == 2) {
                                    // The short view has its own position, so scanning it leaves
                                    // the byte buffer's position unchanged for the limit set
                                    // below.
                                    val samples = byteBuffer.asShortBuffer()
                                    var peak = 0.0
                                    while (samples.hasRemaining()) {
                                        peak = Math.max(peak, Math.abs(samples.get().toInt()).toDouble())
                                    }
                                    // Scales the largest absolute 16-bit sample; a peak of 16384
                                    // gives about 0.5. The value is computed only for 2-byte
                                    // samples.
                                    capture.amplitude = peak / 32767.0
                                    if (callback != null) {
                                        val task = TaskRunnable(11)
                                        task.primary = capture
                                        task.secondary = callback
                                        executor.execute(task)
                                    }
                                }
                            }
                            (byteBuffer as Buffer).limit(byteBuffer.position() + readBytes)
                            // Converts nanoseconds to microseconds, so 1500000 ns becomes 1500 us.
                            buffer.setPresentationTimeUs(timestampNs / 1000L)
                            buffer.submit()
                        } else {
                            LogUtil.warn("AudioSource", "Unable to read data from AudioStream.")
                            buffer.cancel()
                        }
                        // A new request is sent after both submit and cancel, which keeps reads
                        // going even after an empty read.
                        capture.sendNextRequest()
                    } else {
                        StateFailures.raise("The buffer is submitted or canceled.")
                    }
                } else {
                    buffer.cancel()
                }
            }
            14 -> {
                val outputs = event as SurfaceOutputs
                ((secondary as NodeHolder).primary as SurfaceConsumer).onOutputs(outputs)
            }
            // Removes the pending task in primary from the encoder's task list.
            15 -> {
                (secondary as EncoderCallbackOwner).encoder.pendingTasks.remove(primary as PendingTask)
            }
            else -> {
                val request = event as ReadRequest
                val reader = secondary as RetryingReader
                val relay = primary as CallbackRelay
                // A failed read is tried again once, only if shouldRetry allows it. The final
                // value or exception always goes to the relay in primary.
                try {
                    relay.set(RetryingReader.readAll(reader, request))
                } catch (e: Exception) {
                    if (RetryingReader.shouldRetry(reader, "readAll", null, e)) {
                        try {
                            relay.set(RetryingReader.readAll(reader, request))
                        } catch (retryError: Exception) {
                            relay.setException(retryError)
                        }
                    } else {
                        relay.setException(e)
                    }
                }
            }
        }
    }

    override fun acquireLatestImage(): ImageFrame? {
        return wrapImage((primary as ImageReaderCore).acquireLatestImage())
    }

    override fun pause() {
        (secondary as MediaPlayer).pause()
    }

    override fun prepare() {
        (secondary as MediaPlayer).prepareAsync()
    }

    override fun close() {
        (primary as ImageReaderCore).close()
    }

    /**
     * Routes failures by role: audio buffer acquisition for kind 2, surface provision for 14, and
     * encoder tasks for any other kind.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            2 -> {
                val capture = secondary as AudioCapture
                // Failures from a provider this capture no longer uses are ignored. An
                // IllegalStateException is only logged; other errors go to the audio callback on
                // its executor.
                if (capture.bufferProvider === primary as BufferSupplier) {
                    LogUtil.debug("AudioSource", "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state.")
                    if (error !is IllegalStateException) {
                        val executor = capture.callbackExecutor
                        val callback = capture.audioCallback
                        if (executor != null && callback != null) {
                            val task = TaskRunnable(8)
                            task.primary = callback
                            task.secondary = error
                            executor.execute(task)
                        }
                    }
                }
            }
            14 -> {
                val targets = (primary as ProcessorNodeTarget).targets
                // A cancellation when targets equals 2 is logged at debug level; every other
                // failure is logged as a warning with the error.
                if (targets == 2 && error is CancellationException) {
                    LogUtil.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    LogUtil.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        error
                    )
                }
            }
            else -> {
                // The pending task is removed first, then a MediaCodec.CodecException is reported
                // with code 1 and any other error with code 0.
                val encoder = (secondary as EncoderCallbackOwner).encoder
                encoder.pendingTasks.remove(primary as PendingTask)
                if (error is MediaCodec.CodecException) {
                    encoder.handleError(1, error.message, error)
                } else {
                    encoder.handleError(0, error.message, error)
                }
            }
        }
    }

    override fun setLooping(looping: Boolean) {
        (secondary as MediaPlayer).isLooping = looping
    }

    /**
     * For kind 19, collection runs through catchFlow, and a returned error is given to the
     * ErrorAction together with the collector. For other kinds, the collector is wrapped in a
     * PredicateCollector. A FlowAbortSignal owned by that wrapper ends collection normally, while
     * a signal from another collector is rethrown.
     */
    override suspend fun emit(collector: FlowReceiver) {
        when (kind) {
            19 -> {
                val error = SharedHelpers.catchFlow(primary as CompositeHandle, collector)
                if (error == null) {
                    return
                }
                (secondary as ErrorAction).invoke(collector, error)
            }
            else -> {
                val upstream = primary as CompositeHandle
                val predicate = secondary as FlowPredicate
                val adapter = PredicateCollector(2)
                adapter.primary = predicate
                adapter.secondary = collector
                try {
                    upstream.emit(adapter)
                } catch (signal: FlowAbortSignal) {
                    if (signal.owner !== adapter) {
                        throw signal
                    }
                }
            }
        }
    }

    /**
     * Reads the upper bound of the zoom range in secondary.
     */
    override fun getMaxZoom(): Float {
        val upper = (secondary as Range<*>).upper
        return (upper as Number).toFloat()
    }

    /**
     * The player's -1 becomes null.
     */
    override fun getDuration(): Int? {
        val duration: Int = (secondary as MediaPlayer).duration
        return if (duration == -1) null else duration
    }

    override fun getHeight(): Int {
        return (primary as ImageReaderCore).getHeight()
    }

    override fun getSurface(): Surface? {
        return (primary as ImageReaderCore).getSurface()
    }

    override fun getWidth(): Int {
        return (primary as ImageReaderCore).getWidth()
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are forwarded; any other action reports false at once. The
     * event is sent as a map over the bridge of the channel in primary, and the reply reaches the
     * callback through two delegates.
     */
    override fun dispatchKeyEvent(event: KeyEvent, callback: KeyEventCallback) {
        val action = event.action
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false)
            return
        }
        // The combining-character state is updated for both down and up events.
        val character = (secondary as CharacterCombiner).applyCombiningCharacter(event.unicodeChar)
        val forKeyUp = action != KeyEvent.ACTION_DOWN
        val channel = primary as ChannelHolder
        val handled = KindedDelegate(28)
        handled.primary = callback
        val bridge = channel.primary as ChannelBridge
        val message = HashMap<String, Any>()
        message["type"] = if (forKeyUp) "keyup" else "keydown"
        message["keymap"] = "android"
        message["flags"] = event.flags
        // Meta state 0 gives the code point without modifier keys, while codePoint uses the
        // event's own meta state.
        message["plainCodePoint"] = event.getUnicodeChar(0)
        message["codePoint"] = event.unicodeChar
        message["keyCode"] = event.keyCode
        message["scanCode"] = event.scanCode
        message["metaState"] = event.metaState
        message["character"] = character.toString()
        message["source"] = event.source
        message["deviceId"] = event.deviceId
        message["repeatCount"] = event.repeatCount
        val replyHandler = KindedDelegate(29)
        replyHandler.primary = handled
        bridge.send(message, replyHandler)
    }

    /**
     * Attributes are always applied. The wake mode (PARTIAL_WAKE_LOCK) is set only when
     * stayAwake is true, and it needs a plugin context, without which it throws a
     * NullPointerException.
     */
    override fun applyAudioAttributes(config: AudioContextConfig) {
        val player = secondary as MediaPlayer
        player.setAudioAttributes(config.buildAttributes())
        if (config.stayAwake) {
            val context = (primary as PlayerOwner).plugin.context
            if (context == null) {
                Reflection.uninitialized("context")
                throw NullPointerException()
            }
            player.setWakeMode(context.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }

    override fun getImageFormat(): Int {
        return (primary as ImageReaderCore).getImageFormat()
    }

    /**
     * Reads the sensor active array size from the camera metadata in primary.
     */
    override fun getSensorActiveArraySize(): Rect {
        val metadata = (primary as CameraMetadataHolder).metadata
        return (metadata as CameraMetadataImpl).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    override fun discard() {
        (primary as ImageReaderCore).discard()
    }

    /**
     * Reads the lower bound of the zoom range in secondary.
     */
    override fun getMinZoom(): Float {
        val lower = (secondary as Range<*>).lower
        return (lower as Number).toFloat()
    }

    /**
     * Asks the control to remove the zoom ratio and settings-override keys that setZoomRatio may
     * set.
     */
    override fun applyOverrides(control: RequestControl): PendingResult {
        val keys = Lists.arrayListOf(arrayOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO))
        keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        ConfigType.SESSION_CONFIG
        return control.removeParameters(keys)
    }

    /**
     * With no chain, it replies with the map currently in primary. With a chain, only
     * "getKeyboardState" is handled: the first responder's pressed keys are copied into an
     * unmodifiable map, stored in primary and sent as the reply. Other methods are answered as not
     * implemented.
     */
    override fun onMethodCall(call: ChannelCall, result: ChannelResult) {
        val chain = (secondary as Holder).primary as ChainHolder?
        if (chain == null) {
            (result as ResultReply).success(primary as Map<*, *>)
            return
        }
        if (call.method != "getKeyboardState") {
            (result as ResultReply).notImplemented()
            return
        }
        try {
            val responder = (chain.items as Array<KeyboardResponder>)[0] as KeyEventResponder
            primary = Collections.unmodifiableMap(responder.pressedKeys)
        } catch (e: IllegalStateException) {
            (result as ResultReply).error("error", e.message, null)
            return
        }
        (result as ResultReply).success(primary as Map<*, *>)
    }

    /**
     * The listener is wrapped in a kind-11 task that also holds this adapter, and the task is
     * registered on the reader with the given executor.
     */
    override fun addListener(listener: ImageAvailableListener, executor: Executor) {
        val reader = primary as ImageReaderCore
        val task = ListenerTask(11)
        task.primary = this
        task.secondary = listener
        reader.addListener(task, executor)
    }

    override fun onError(e: Exception) {
        (primary as CallbackRelay).setException(e)
    }

    /**
     * Wraps the delegate factory's config together with the application context and an empty
     * interceptor list.
     */
    override fun createSessionConfig(): SessionConfig {
        val context = primary as Context
        val delegateConfig = (secondary as DefaultConfigFactory).createSessionConfig()
        val config = ContextSessionConfig()
        config.context = context.applicationContext
        config.delegate = delegateConfig
        config.interceptors = ArrayList<Any?>()
        return config
    }

    /**
     * The player is reset before it is released.
     */
    override fun release() {
        val player = secondary as MediaPlayer
        player.reset()
        player.release()
    }

    override fun reset() {
        (secondary as MediaPlayer).reset()
    }

    /**
     * Pairs the options and listener with the fallback list in secondary.
     */
    override fun createSession(options: SessionOptions, listener: SessionListener): SessionHandle {
        primary as CodecSelector
        val spec = SessionSpec(options, listener)
        val fallbacks = secondary as List<*>
        return CompositeHandle(spec, fallbacks)
    }

    /**
     * Applies the owner's playback rate through setPlaybackSpeed.
     */
    override fun start() {
        setPlaybackSpeed((primary as PlayerOwner).playbackRate)
    }

    override fun stop() {
        (secondary as MediaPlayer).stop()
    }

    /**
     * Accepts only ratios inside the inclusive zoom range; for example, with 1.0 to 8.0, 10.0
     * raises "Failed requirement." and returns null. The settings override is requested only when
     * the camera lists override mode CONTROL_SETTINGS_OVERRIDE_ZOOM.
     */
    override fun setZoomRatio(zoomRatio: Float, control: RequestControl): PendingResult? {
        val minZoom = getMinZoom()
        if (zoomRatio <= getMaxZoom() && minZoom <= zoomRatio) {
            val entries = arrayOf(KeyValuePair(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio))
            val parameters = MapOps.mutableMapOf(entries)
            CameraMetadata.COMPANION
            val metadata = (primary as CameraMetadataHolder).metadata
            val overrides = (metadata as CameraMetadataImpl).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            if (overrides != null && IntArrays.contains(CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM, overrides)) {
                parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM
            }
            return RequestControl.updateParameters(control, parameters)
        }
        ArgumentFailures.raise("Failed requirement.")
        return null
    }

    /**
     * Kind 8 prints the map in primary, and kind 23 prints the file and metadata with its other
     * fields fixed to null.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> (primary as HashMap<*, *>).toString()
            23 -> "OutputFileOptions{mFile=" + (primary as File) +
                ", mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, mMetadata=" +
                (secondary as ImageMetadata) + "}"
            else -> super.toString()
        }
    }

    /**
     * Wraps the default session from the selector in primary together with the fallbacks in
     * secondary.
     */
    override fun createDefaultSession(): SessionHandle {
        return CompositeHandle((primary as CodecSelector).createDefaultSession(), secondary as List<*>)
    }

    /**
     * Both a missing duration and a duration of 0 count as unknown.
     */
    override fun isDurationUnknown(): Boolean {
        val duration = getDuration()
        return duration == null || duration == 0
    }

    /**
     * Changes only the speed and keeps the player's other playback parameters.
     */
    override fun setPlaybackSpeed(speed: Float) {
        val player = secondary as MediaPlayer
        player.playbackParams = player.playbackParams.setSpeed(speed)
    }

    override fun seekTo(position: Int) {
        (secondary as MediaPlayer).seekTo(position)
    }

    override fun getRotationDegrees(): Int {
        return (primary as ImageReaderCore).getRotationDegrees()
    }

    /**
     * The player is reset before the source configures it.
     */
    override fun applyTo(source: PlayerSource) {
        reset()
        source.applyTo(secondary as MediaPlayer)
    }
}
