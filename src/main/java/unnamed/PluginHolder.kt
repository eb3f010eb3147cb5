/*
 * Packs many unrelated behaviours into one class: the integer kind chosen at construction decides
 * which methods apply, and the untyped slots field and extra are read differently by each method.
 * Depending on the kind, the slots hold a keystore alias, a lock with a listener-entry list, an
 * inner parser with stream keys, an event sink with a buffer, a provider with a lookup flag, or a
 * map with a config. Callers must pair a constructor with the methods that match its slot layout,
 * because every method casts the slots on first use. Calling a method that does not match the
 * layout fails at that cast.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioFormat
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.util.Log
import android.util.Rational
import io.flutter.view.FlutterCallbackInformation
import java.io.IOException
import java.lang.reflect.Constructor
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Callers must know the kind they built to know which of these interface methods give meaningful
 * results.
 */
class PluginHolder : EventStreamHandler, KeyCipher, ResultCallback, ValueSupplier, ManifestParser,
    ValueFlow, ErrorListener, ListenerRegistry, MessageHandler {

    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * First untyped slot, read as a keystore alias, the lock for listener entries, an inner
     * parser, a runner, the pending-event list or a config map, depending on the method.
     */
    @JvmField
    var field: Any? = null

    /**
     * Second untyped slot, read as stream keys, the listener-entry list, the current event sink,
     * the lookup flag, the cached map snapshot or the current config.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Stores both slots as given with no checks, so the values must match the casts made by the
     * methods used with this kind.
     */
    constructor(kind: Int, extra: Any?, field: Any?) {
        this.kind = kind
        this.extra = extra
        this.field = field
    }

    /**
     * Kind 24 leaves extra null so that cachedMap can build its snapshot on first read. Every
     * other kind starts extra at Config.DEFAULT, which is the baseline applyConfig compares
     * against.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 24) {
            this.field = HashMap<Any, Any>()
            this.extra = Config.DEFAULT
        } else {
            this.field = HashMap<Any, Any>()
        }
    }

    /**
     * Leaves both slots null, so they must be assigned through the public fields before any method
     * reads them.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * The result argument is ignored. For any kind except 9, this releases the listener held in
     * field from the tracker reached through extra's owner, passing true. For kind 9 it does
     * nothing.
     */
    override fun getResult(result: Any?) {
        if (this.kind != 9) {
            val tracker = (this.extra as Holder).owner as Tracker
            val listener = this.field as ErrorListener
            tracker.release(listener, true)
        }
    }


    override fun createCipher(context: Context): Cipher? {
        return null
    }

    /**
     * Kind 14: the flag starts false, and createExtractor sets it once the provider's class cannot
     * be found, so later calls skip the lookup.
     */
    constructor(provider: Provider) {
        this.kind = 14
        this.extra = AtomicBoolean(false)

        this.field = provider

    }

    /**
     * Finds the certificate stored under the alias in field and wraps the key with its public key,
     * so only unwrapKey's matching private key can recover it. A missing certificate or public key
     * throws with the alias in the message.
     */
    @Throws(Exception::class)
    override fun wrapKey(key: Key): ByteArray {
        val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        // A KeyStore instance must be loaded before any lookup, and AndroidKeyStore takes no
        // stream or password, hence the null parameter.
        keyStore.load(null as KeyStore.LoadStoreParameter?)
        val alias: String? = this.field as String?
        val certificate: Certificate? = keyStore.getCertificate(alias)
        if (certificate != null) {
            val publicKey: PublicKey? = certificate.publicKey
            if (publicKey != null) {
                val cipher =
                    Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround")
                val oAEPParameterSpec =
                    OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
                // The transformation, provider and OAEP parameters
                // (SHA-256 digest, MGF1 with SHA-1) must stay identical to those in unwrapKey, or
                // keys wrapped here can no longer be unwrapped.
                cipher.init(Cipher.WRAP_MODE, publicKey, oAEPParameterSpec)
                return cipher.wrap(key)
            } else {
                throw Exception(Strings.concat("No key found under alias: ", alias))
            }
        }
        throw Exception(Strings.concat("No certificate found under alias: ", alias))
    }

    /**
     * Kind 19: field is the inner parser doing the real work, and extra holds the optional stream
     * keys that resolveMedia filters by.
     */
    constructor(parser: ManifestParser?, streamKeys: List<*>?) {
        this.kind = 19

        this.field = parser

        this.extra = streamKeys

    }


    /**
     * Must run on the main thread. The throwable is not used. The request is cleared only when it
     * is still the current one, so an abort arriving after another request took its place is
     * ignored.
     */
    override fun abortRequest(throwable: Throwable?) {
        Coroutines.checkMainThread()
        val request: CaptureRequest2? = this.field as CaptureRequest2?
        val nodeStack: CaptureHolder = this.extra as CaptureHolder
        // This is an identity comparison, so an equal but distinct request object does not count
        // as current.
        if (request === nodeStack.current as CaptureRequest2?) {
            Log2.log("CaptureNode", "request aborted, id=" + (nodeStack.current as CaptureRequest2).id)
            val node: Node? = nodeStack.pending as Node?

            node?.link = null
            nodeStack.current = null
        }
    }

    /**
     * Under the lock in field, each entry in insertion order first gets deliver(id, null) on its
     * sink and then fires its listener. The list is cleared inside the same lock, so an addEntry
     * on another thread waits until the clear is done.
     */
    override fun completeAll() {
        synchronized(this.field!!) {
            val entries = this.extra as ArrayList<*>
            val size = entries.size
            var i = 0
            while (i < size) {
                val entry = entries[i] as ListenerEntry
                i++
                entry.sink.deliver(entry.id, null)
                entry.listener.fire()
            }
            (this.extra as ArrayList<*>).clear()
        }
    }

    /**
     * Kind 20 runs a start action and then collects upstream. Kind 21 collects the upstream in
     * field through a Chain holding fresh ValueRef state and the Builder2 action. Every other kind
     * hands the runner a ForwardingCollector that pairs the collector with the task in extra.
     */
    override suspend fun collect(collector: ValueCollector) {
        if (this.kind != 20) {
            if (this.kind != 21) {
                val runner: Runner = this.field as Runner
                val forwarding = ForwardingCollector(4)
                forwarding.downstream = collector
                forwarding.task = this.extra as Task
                runner.collect(forwarding)
                return
            }
            val chain = Chain(0)
            chain.state = ValueRef()
            chain.downstream = collector
            chain.action = this.extra as Builder2
            (this.field as ValueFlow).collect(chain)
        } else {
            // The start action runs on a checked collector before the upstream is collected.
            val wrapper = SafeCollector(collector, coroutineContext)
            // The finally releases the wrapper even if the start action throws. In that case the
            // exception propagates and the upstream in extra is never collected.
            try {
                (this.field as Suspender).run(wrapper)
            } finally {
                wrapper.releaseIntercepted()
            }
            (this.extra as ValueFlow).collect(collector)
        }
    }

    /**
     * Fires the given node once for each entry whose listener equals it according to
     * AudioUtil.areEqual. A node registered under two ids therefore fires twice, and no entry is
     * removed.
     */
    override fun dispatchTo(node: Listener2) {
        synchronized(this.field!!) {
            val entries = this.extra as ArrayList<*>
            val size = entries.size
            var i = 0
            while (i < size) {
                val entry = entries[i] as ListenerEntry
                i++
                if (AudioUtil.areEqual(entry.listener, node)) {
                    node.fire()
                }
            }
        }
    }


    /**
     * Checks the session in field first. It then builds settings for the CAMCORDER source with
     * 16-bit PCM and one channel, taking the capture and encode rates from resolveSampleRates with
     * the Rational in extra.
     */
    override fun get(): Any? {
        AudioUtil.checkSpec(this.field as Session?)
        Log2.debug("AudioConfigUtil", "Using default AUDIO source format: 2")
        Log2.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1")
        // Resolution starts from 44100 Hz, one channel and ENCODING_PCM_16BIT; capture and encode
        // rates may differ.
        val sampleRates: SampleRates = AudioUtil.resolveSampleRates(44100, 1, AudioFormat.ENCODING_PCM_16BIT, this.extra as Rational)
        val encodeSampleRate: Int = sampleRates.encodeRate
        val captureSampleRate: Int = sampleRates.captureRate
        Log2.debug(
            "DefAudioResolver",
            TextUtil.join(
                "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: ", captureSampleRate,
                "Hz. Encode sample rate: ", encodeSampleRate, "Hz."
            )
        )
        val formats: List<*> = Defaults.FORMATS
        val unset: Int? = -1
        // Each property is first set to -1 and then overwritten, so all five end up explicitly set
        // rather than left to the builder's own defaults.
        return AudioSettingsBuilder(1).let {
            it.audioSource = unset
            it.captureSampleRate = unset
            it.encodeSampleRate = unset
            it.channelCount = unset
            it.audioFormat = unset
            it.audioSource = MediaRecorder.AudioSource.CAMCORDER
            it.audioFormat = AudioFormat.ENCODING_PCM_16BIT
            it.channelCount = 1
            it.captureSampleRate = captureSampleRate
            it.encodeSampleRate = encodeSampleRate
            it.build()
        }
    }

    /**
     * The inner parser does the parsing. With null or empty stream keys the manifest is returned
     * whole; otherwise the caller gets manifest.copy(streamKeys).
     */
    @Throws(IOException::class)
    override fun resolveMedia(uri: Uri, input: LoadInput): Any? {
        val manifest: FilterableManifest = (this.field as ManifestParser).resolveMedia(uri, input) as FilterableManifest
        val streamKeys: List<*>? = this.extra as List<*>?
        if (streamKeys != null && !streamKeys.isEmpty()) {
            return manifest.copy(streamKeys) as FilterableManifest
        }
        return manifest
    }

    /**
     * Appends under the same lock as completeAll and dispatchTo. Nothing is deduplicated, so one
     * node added with two ids gets two entries.
     */
    override fun addEntry(i: Int, node: Listener2, media: Sink) {
        synchronized(this.field!!) {
            val entries = this.extra as ArrayList<ListenerEntry>
            val entry = ListenerEntry()
            entry.id = i
            entry.listener = node
            entry.sink = media
            entries.add(entry)
        }
    }

    /**
     * Looks up the key under the alias in field with no password, and throws when it is missing or
     * is not a PrivateKey.
     */
    @Throws(Exception::class)
    override fun unwrapKey(wrappedKey: ByteArray): Key {
        val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null as KeyStore.LoadStoreParameter?)
        val alias: String? = this.field as String?
        val key: Key? = keyStore.getKey(alias, null as CharArray?)
        if (key != null) {
            if (key is PrivateKey) {
                val cipher =
                    Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround")
                val oAEPParameterSpec =
                    OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
                // The parameters mirror wrapKey. The recovered bytes are rebuilt as an AES secret key.
                cipher.init(Cipher.UNWRAP_MODE, key, oAEPParameterSpec)
                return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
            } else {
                throw Exception("Not an instance of a PrivateKey")
            }
        }
        throw Exception(Strings.concat("No key found under alias: ", alias))
    }

    /**
     * Removes the alias entry. Afterwards wrapKey and unwrapKey both throw their "not found"
     * errors, and keys wrapped earlier can no longer be unwrapped.
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun deleteKey() {
        val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null as KeyStore.LoadStoreParameter?)
        keyStore.deleteEntry(this.field as String?)
    }


    /**
     * Kind 5 decodes a plain message and passes it to a dispatcher. Every other kind decodes a
     * method call. A RuntimeException from the handler is logged and still answered, so the sender
     * is not left waiting.
     */
    override fun onMessage(byteBuffer: ByteBuffer?, result: Result) {
        if (this.kind != 5) {
            val channel: Channel = this.extra as Channel
            val codec: Codec2 = channel.codec
            // The call is decoded outside the try, so a decoding failure propagates to the caller
            // instead of being sent back as an error envelope.
            val methodCall: MethodCall = codec.decodeCall(byteBuffer)
            try {
                val methodHandler: MethodHandler = this.field as MethodHandler
                // The handler answers through this Reply, which carries this holder and the
                // platform result.
                val response = Reply(1)
                response.handler = this
                response.result = result
                methodHandler.onMethodCall(methodCall, response)
            } catch (e: RuntimeException) {
                Log.e("MethodChannel#" + channel.channelName, "Failed to handle method call", e)
                // The error envelope carries the exception message and its full stack trace as
                // details.
                result.reply(codec.encodeError(e.message, Log.getStackTraceString(e)))
            }
        } else {
            val channel: BasicChannel = this.extra as BasicChannel
            try {
                val dispatcher: Dispatcher = this.field as Dispatcher
                val message: Any? = (channel.codec as Parser).decode(byteBuffer)
                val reply = Node(3)
                reply.link = this
                reply.value = result
                dispatcher.dispatch(message, reply)
            } catch (e: RuntimeException) {
                Log.e("BasicMessageChannel#" + channel.channelName, "Failed to handle message", e)
                // The plain-message path has no error envelope, so a failure is answered with a
                // null reply.
                result.reply(null)
            }
        }
    }

    /**
     * Both modules are checked with Checks.requireSet before their casts. Each provider is created
     * with the graph itself, so lookups resolve through this one instance.
     */
    fun buildComponentGraph(): Graph {
        val binding: Any? = Binding.UNINITIALIZED
        Checks.requireSet(this.field as Wrapper?, Wrapper::class.java)
        Checks.requireSet(this.extra as Provider2?, Provider2::class.java)
        val wrapper = this.field as Wrapper
        val provider2 = this.extra as Provider2
        return Graph().let { graph ->
            graph.self = graph
            graph.wrapperModule = wrapper
            graph.providerModule = provider2

            graph.provider1 = Strings.provider(graph, 1)
            graph.provider0 = Strings.provider(graph, 0)
            graph.provider5 = Strings.provider(graph, 5)
            val factory7 = Factory(7, 0, graph)
            // Only indices 7 and 18 are wrapped in a Binding that starts at Binding.UNINITIALIZED
            // with its Factory as delegate. The rest are plain providers from Strings.provider.
            graph.scopedProvider7 = Binding().let {
                it.instance = binding
                it.delegate = factory7
                it
            }
            graph.provider8 = Strings.provider(graph, 8)
            graph.provider9 = Strings.provider(graph, 9)
            graph.provider10 = Strings.provider(graph, 10)
            graph.provider6 = Strings.provider(graph, 6)
            graph.provider12 = Strings.provider(graph, 12)
            graph.provider13 = Strings.provider(graph, 13)
            graph.provider11 = Strings.provider(graph, 11)
            graph.provider17 = Strings.provider(graph, 17)
            graph.provider16 = Strings.provider(graph, 16)
            val factory18 = Factory(18, 0, graph)
            graph.scopedProvider18 = Binding().let {
                it.instance = binding
                it.delegate = factory18
                it
            }
            graph.provider19 = Strings.provider(graph, 19)
            graph.provider15 = Strings.provider(graph, 15)
            graph.provider20 = Strings.provider(graph, 20)
            graph.provider14 = Strings.provider(graph, 14)
            graph.factory4 = Factory(4, 0, graph)
            graph.provider3 = Strings.provider(graph, 3)
            graph.provider2 = Strings.provider(graph, 2)
            graph.provider21 = Strings.provider(graph, 21)
            graph.provider22 = Strings.provider(graph, 22)
            graph.provider23 = Strings.provider(graph, 23)
            graph
        }
    }

    /**
     * Dropping the sink makes later sendEvent calls buffer again for kind 1 and discard for every
     * other kind.
     */
    override fun onCancel(args: Any?) {
        this.extra = null

    }

    /**
     * Any kind other than 1 just stores the sink. Kind 1 first replays each buffered payload in
     * arrival order, then clears the buffer and stores the sink.
     */
    override fun onListen(args: Any?, events: EventSinkFactory?) {
        if (this.kind != 1) {
            this.extra = events as EventSink?
            return
        }
        val pending = this.field as ArrayList<*>
        val size = pending.size
        var i = 0
        while (i < size) {
            val map = pending[i] as Map<*, *>
            i++
            (events as EventSink).success(map)
        }
        pending.clear()
        this.extra = events as EventSink?
    }


    /**
     * Passes the exception, null included, unchanged to the listener in field.
     */
    override fun onError(exc: Exception?) {
        (this.field as ErrorListener).onError(exc)
    }

    /**
     * The constructor lookup runs under the lock on the flag, so only one thread looks it up at a
     * time. ClassNotFoundException sets the flag for good, and any other lookup failure becomes a
     * RuntimeException.
     */
    fun createExtractor(vararg objArr: Any?): Extractor? {
        var constructor: Constructor<*>? = null
        synchronized(this.extra as AtomicBoolean) {
            if (!(this.extra as AtomicBoolean).get()) {
                try {
                    constructor = (this.field as Provider).getConstructor()
                } catch (unused: ClassNotFoundException) {
                    (this.extra as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // A null constructor means the class was not found now or earlier, so the caller gets
        // null. Instantiation then runs outside the lock.
        val found: Constructor<*> = constructor ?: return null
        try {
            return found.newInstance(*objArr) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Builds the payload without touching data. An empty map becomes the single entry event=x.
     * Otherwise a copy keeps data's order with event set, for example {a=1} and "x" give {a=1,
     * event=x}.
     */
    fun sendEvent(event: String, data: HashMap<*, *>) {
        val sink: EventSink? = this.extra as EventSink?
        // With no sink, kind 1 buffers the payload for onListen to replay; other kinds drop it.
        if (sink != null || this.kind == 1) {
            val payload: Map<*, *>
            if (data.isEmpty()) {
                payload = Collections.singletonMap("event", event)
            } else {
                val copy = LinkedHashMap<Any?, Any?>(data)
                copy["event"] = event
                payload = copy
            }
            if (sink != null) sink.success(payload) else (this.field as ArrayList<Any?>).add(payload)
        }
    }

    /**
     * Synchronized, so concurrent first reads build only one snapshot. Later changes to the map in
     * field are not seen, because the unmodifiable copy is cached in extra.
     */
    @get:Synchronized
    val cachedMap: Map<Any?, Any?>
        get() {
            if (this.extra == null) {
                this.extra = Collections.unmodifiableMap(HashMap<Any?, Any?>(this.field as HashMap<*, *>))
            }
            return this.extra as Map<Any?, Any?>
        }

    /**
     * The alias in field names the key and the certificate subject CN=alias. The SHA-256 digest,
     * ECB mode and OAEP padding match the cipher used by wrapKey and unwrapKey, and the
     * certificate has serial 1 and the given validity window.
     */
    fun buildKeySpec(notBefore: Calendar, notAfter: Calendar): KeyGenParameterSpec {
        val alias: String = this.field as String
        return KeyGenParameterSpec.Builder(alias, 3).let {
            it.setCertificateSubject(X500Principal(Strings.concat("CN=", alias)))
            it.setDigests("SHA-256")
            it.setBlockModes("ECB")
            // These setters return the same builder, so the builder returned below carries every
            // setting.
            it.setEncryptionPaddings("OAEPPadding")
                .setCertificateSerialNumber(BigInteger.valueOf(1L))
                .setCertificateNotBefore(notBefore.time)
                .setCertificateNotAfter(notAfter.time)
            it
        }.build()
    }

    /**
     * Kind 12 describes a Dart callback from the bundle path in field and the callback info in
     * extra. Kind 29 prints field followed by the values of nodes linked from extra's head, for
     * example name{1, b}. Every other kind uses the default.
     */
    override fun toString(): String {
        if (this.kind != 12) {
            if (this.kind != 29) {
                return super.toString()
            }
            val sb = StringBuilder(32)
            sb.append(this.field as String?)
            sb.append('{')
            var node: Node? = (this.extra as Node).link as Node?
            var separator = ""
            while (node != null) {
                val value: Any? = node.value
                sb.append(separator)
                // An array is wrapped in a one-element array for deepToString, and the outer
                // brackets are then cut off. So intArrayOf(1, 2) gives "[[1, 2]]", which is
                // trimmed to "[1, 2]" rather than an identity hash.
                if (value != null && value.javaClass.isArray) {
                    val text = Arrays.deepToString(arrayOf(value))
                    sb.append(text, 1, text.length - 1)
                } else {
                    sb.append(value)
                }
                node = node.link as Node?
                separator = ", "
            }
            return sb.append('}').toString()
        }
        val sb = StringBuilder("DartCallback( bundle path: ").append(this.field as String?).append(", library path: ")
        val flutterCallbackInformation: FlutterCallbackInformation = this.extra as FlutterCallbackInformation
        return TextUtil.finish(
            sb.append(flutterCallbackInformation.callbackLibraryPath).append(", function: "),
            flutterCallbackInformation.callbackName, " )"
        )
    }

    /**
     * Reports the session in field as closed to every registered state callback in list order. The
     * string argument is not used.
     */
    fun notifyClosed(str: String) {
        val iterator: Iterator<CameraCaptureSession.StateCallback> =
            ((this.extra as Callbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>).iterator()
        while (iterator.hasNext()) {
            iterator.next().onClosed(this.field as CameraCaptureSession)
        }
    }



    /**
     * Works the same way as notifyClosed, but reports a failed configuration.
     */
    fun notifyConfigureFailed(str: String) {
        val iterator: Iterator<CameraCaptureSession.StateCallback> =
            ((this.extra as Callbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>).iterator()
        while (iterator.hasNext()) {
            iterator.next().onConfigureFailed(this.field as CameraCaptureSession)
        }
    }


    /**
     * Works the same way as notifyClosed, but reports a successful configuration.
     */
    fun notifyConfigured(str: String) {
        val iterator: Iterator<CameraCaptureSession.StateCallback> =
            ((this.extra as Callbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>).iterator()
        while (iterator.hasNext()) {
            iterator.next().onConfigured(this.field as CameraCaptureSession)
        }
    }

    fun notifyFontResult(result: FontResult) {
        val executor: Executor2 = this.extra as Executor2
        val runner: Runner = this.field as Runner
        // Status 0 posts the typeface to the runner; any other status posts Runnable3, which reports the status to it.
        if (result.status == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(Runnable2(1).let {
                it.runner = runner
                it.typeface = typeface
                it
            })
            return
        }
        executor.execute(Runnable3().also { it.runner = runner; it.status = result.status })
    }

    /**
     * System.nanoTime has an arbitrary origin, not wall-clock time. The nanoseconds are cut to
     * microseconds before conversion, so 5,000,999 ns becomes 5,000 µs.
     */
    fun currentTimeMicros(): Long {
        return (this.field as TimeFunction).convert(System.nanoTime() / 1000L) as Long
    }

    /**
     * elapsedRealtimeNanos counts from boot, including deep sleep. It is converted to microseconds
     * the same way as currentTimeMicros.
     */
    fun elapsedRealtimeMicros(): Long {
        return (this.field as TimeFunction).convert(SystemClock.elapsedRealtimeNanos() / 1000L) as Long
    }

    /**
     * The types in field and the queues in extra are parallel arrays, so index i of one matches
     * index i of the other. The first matching type wins. An unmatched type logs a warning and
     * gets a new DummyTrackOutput each time.
     */
    fun getTrackOutput(type: Int): TrackOutput {
        var i = 0
        while (true) {
            val types = this.field as IntArray
            if (i >= types.size) {
                break
            }
            if (type == types[i]) {
                return (this.extra as Array<SampleQueue>)[i]
            }
            i++
        }
        Logger2.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type)
        return DummyTrackOutput()
    }

    fun setAppLocale(locale: Locale) {
        // Changes the default locale for the whole process and the one this context's resources answer in.
        Locale.setDefault(locale)
        val context: Context = this.extra as Context
        val configuration: Configuration = context.getResources().getConfiguration()
        configuration.setLocale(locale)
        // The changed configuration is pushed back with the current display metrics, so this
        // context's resources resolve strings in the new locale.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics())

    }

    companion object {
        /**
         * Iterates over a copy of the holder's map. A null key maps to a key list, and the new and
         * current configs, filtered to that list, must be equal by Config equality or the call
         * throws. A non-null key calls Errors.fail and returns without applying. Only when every
         * check passes does extra become config.
         */
        @JvmStatic
        fun applyConfig(holder: PluginHolder, config: Config) {
            for (entry in HashMap<Any?, Any?>(holder.field as HashMap<*, *>).entries) {
                if (entry.key == null) {
                    val keys = entry.value as List<*>
                    if (filterConfig(config, keys) != filterConfig(holder.extra as Config, keys)) {
                        throw NullPointerException()
                    }
                } else {
                    Errors.fail()
                    return
                }
            }
            holder.extra = config
        }

        // Copies the config keeping only the given keys.
        @JvmStatic
        fun filterConfig(config: Config, keys: List<*>): Config {
            // The source map is only read while keys are removed from the copy, which avoids
            // modifying a map during its own iteration. For example, {a=1, b=2} with keys [a, c]
            // gives an unmodifiable {a=1}, and listed keys that are absent are ignored.
            val source = config.values as Map<String, Any?>
            val map = HashMap<String, Any?>(source)
            val keySet = HashSet<Any?>(keys)
            for (key in source.keys) {
                if (!keySet.contains(key)) {
                    map.remove(key)
                }
            }
            val filtered = Config()
            filtered.values = Collections.unmodifiableMap(map)
            return filtered
        }
    }
}
