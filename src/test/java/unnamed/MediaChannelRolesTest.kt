/*
 * Robolectric tests that drive MediaCameraAdapter through the roles its kind number and its
 * primary and secondary slots select: media player backend, renderer factory, event-message
 * serializer, instance-constructor factory, offload resolver, motion-event tracker, audio-capture
 * writer and failure callback, flow operators, and key-channel and method-call handler. Shared
 * doubles record what the adapter produces: Receiver keeps emitted values, Reply keeps result
 * calls, and the encoder and microphone helpers route recorded samples through a pass-through
 * codec. Work the platform finishes asynchronously only shows up after the main looper is idled,
 * so those tests idle it before asserting.
 */
package unnamed

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.PlaybackParams
import android.os.Handler
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import com.google.common.reflect.TypeToken
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioSystem
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.AbstractList
import java.util.EnumMap
import java.util.EnumSet
import java.util.LinkedList
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.function.Function

/** Robolectric's player lacks playback parameters; this keeps them as a device does. */
@Implements(MediaPlayer::class)
class PlaybackParamsShadow : ShadowMediaPlayer() {
    /**
     * Starts at normal speed, so reading the parameters before any set call yields speed 1 rather
     * than an unset value.
     */
    private var params = PlaybackParams().setSpeed(1f)

    /**
     * Returns the last value stored by setPlaybackParams, which lets the test read back the speed
     * that start applied.
     */
    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    /**
     * Keeps the whole object, so a later get returns exactly what was set, with no merging of
     * fields.
     */
    @Implementation
    protected fun setPlaybackParams(value: PlaybackParams) {
        params = value
    }
}

@RunWith(RobolectricTestRunner::class)
class MediaChannelRolesTest {
    /**
     * Application context that Robolectric supplies, passed wherever the adapter or a plugin needs
     * a context.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds an adapter for one kind and fills both slots; every test picks its behaviour through
     * this kind and slot combination.
     */
    private fun adapter(kind: Int, primary: Any?, secondary: Any?) =
        MediaCameraAdapter(kind).also { it.primary = primary; it.secondary = secondary }

    /**
     * Records each emitted value in order, so a test can compare the whole emission sequence at
     * once.
     */
    private class Receiver : FlowReceiver {
        val values = ArrayList<Any?>()
        override suspend fun emit(value: Any?) { values.add(value) }
    }

    /**
     * Logs the name of every result call and keeps the last success value, so a test can check
     * that exactly one reply happened and what it carried.
     */
    private class Reply : ChannelResult, ResultReply {
        val calls = ArrayList<String>()
        var value: Any? = null
        override fun success(result: Any?) { calls.add("success"); value = result }
        override fun error(code: String, message: String?, details: Any?) { calls.add("error") }
        override fun notImplemented() { calls.add("notImplemented") }
    }

    @Test
    @Config(shadows = [PlaybackParamsShadow::class])
    fun mediaPlayerBackendDrivesThePlayer() {
        val uri = "http://media.test/a.mp3"
        // Registers a 5000 ms duration for this URI; without it the shadow player would not know
        // the data source and preparation would fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = MediaPlayer()
        val owner = PlayerOwner().apply { plugin.context = app }
        val backend = adapter(0, owner, player)
        backend.applyTo(PlayerSource { it.setDataSource(uri) })
        backend.prepare()
        // Preparation finishes on the main looper, so the state and duration are only ready after
        // idling it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).state)
        assertEquals(5000, backend.getDuration())
        assertFalse(backend.isDurationUnknown())
        backend.setLooping(true)
        assertTrue(player.isLooping)
        backend.setVolume(0.5f, 0.25f)
        // The second volume argument is checked as the right channel: 0.25.
        assertEquals(0.25f, shadowOf(player).rightVolume, 0f)
        backend.seekTo(1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1200, backend.getCurrentPosition())
        // Staying awake makes the adapter use the owner's plugin context, which is why the
        // following check with an empty owner throws.
        val config = AudioContextConfig().apply { stayAwake = true }
        backend.applyAudioAttributes(config)
        assertEquals(config.buildAttributes(), shadowOf(player).audioAttributes)
        // Staying awake needs the plugin context.
        assertThrows(NullPointerException::class.java) { adapter(0, PlayerOwner(), player).applyAudioAttributes(config) }
        // The rate is set on the owner before start, and the test expects start to push it into
        // the player's playback params, which the custom shadow keeps.
        owner.playbackRate = 1.5f
        backend.start()
        assertEquals(1.5f, player.playbackParams.speed, 0f)
        backend.pause()
        backend.stop()
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).state)
        backend.release()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        // A duration of -1 marks a stream with no known length; the adapter is expected to report
        // null and flag the duration as unknown.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$uri?live"), ShadowMediaPlayer.MediaInfo(-1, 0))
        val live = adapter(0, owner, MediaPlayer())
        live.applyTo(PlayerSource { it.setDataSource("$uri?live") })
        live.prepare()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(live.getDuration())
        assertTrue(live.isDurationUnknown())
    }

    @Test
    fun createRenderersBuildsSevenWiredRenderers() {
        val events = ArrayList<String>()
        // Each listener tags its events with its own index, so the test can tell which listener a
        // renderer was wired to.
        val listeners = (0..3).map { n -> RendererListener { what, data -> events.add("$n:$what:$data") } }
        val renderers = adapter(0, app, CodecSelector(0))
            .createRenderers(Handler(Looper.getMainLooper()), listeners[0], listeners[1], listeners[2], listeners[3])
        assertEquals(
            listOf("VideoRenderer", "AudioRenderer", "TextRenderer", "MetadataRenderer", "MetadataRenderer", "MotionRenderer", "ImageRenderer"),
            renderers.map { it.javaClass.simpleName })
        val audio = renderers[1] as AudioRenderer
        // The sink's listener points back at the audio renderer that owns it.
        assertSame(audio, audio.audioSink.listener.primary)
        val chain = audio.audioSink.processorChain
        assertTrue(chain.items[0] is SilenceTrimmer && chain.items[1] is SpeedChanger)
        // A device id of -1 is the expected value when no output device has been chosen.
        assertEquals(-1, audio.audioSink.deviceId)
        (renderers[0] as VideoRenderer).eventDispatcher.post(1, "frame")
        (renderers[2] as TextRenderer).outputHandler.obtainMessage(2, "cue").sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
        // The video dispatcher reaches listener 0 and the text handler reaches listener 2, and
        // only after the looper runs the posted messages.
        assertEquals(listOf("0:1:frame", "2:2:cue"), events)
    }

    @Test
    fun serializeWritesOnlyTheCurrentMessage() {
        // One serializer is reused on purpose, to show that output from the first message does not
        // carry into the second.
        val serializer = MediaCameraAdapter()
        serializer.serialize(EventMessageData().apply { scheme = "a"; value = "b"; payload = byteArrayOf(9) })
        // An empty value, a two-byte duration and an id of -1 test how short, multi-byte and
        // negative fields are laid out.
        val second = EventMessageData().apply { scheme = "s"; value = ""; duration = 0x0102; id = -1; payload = byteArrayOf(7, 8) }
        val ff = 0xFF.toByte()
        assertArrayEquals(
            byteArrayOf(0x73, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, ff, ff, ff, ff, ff, ff, ff, ff, 7, 8),
            serializer.serialize(second))
    }

    /**
     * A single constant is enough to give EnumSet and EnumMap a concrete element type.
     */
    enum class Color { RED }

    /**
     * Has no no-argument constructor, so normal construction fails and only unsafe allocation
     * succeeds.
     */
    class NoDefault(@Suppress("unused") val x: Int)

    /**
     * The primary slot holds the registered creators and the secondary an empty list; unsafe
     * allows allocation without calling a constructor.
     */
    private fun factoryFor(type: java.lang.reflect.Type, unsafe: Boolean = false, creators: HashMap<Any?, Any?> = HashMap()) =
        adapter(0, creators, ArrayList<Any>()).createAdapter(TypeTokenInfo(type), unsafe)!!

    @Test
    fun createAdapterPicksFactoriesInOrder() {
        assertTrue(factoryFor(object : TypeToken<EnumSet<Color>>() {}.type).construct() is EnumSet<*>)
        assertTrue(factoryFor(object : TypeToken<EnumMap<Color, String>>() {}.type).construct() is EnumMap<*, *>)
        assertEquals(LinkedList<Any>(), factoryFor(LinkedList::class.java).construct())
        assertTrue(factoryFor(object : TypeToken<List<String>>() {}.type).construct() is ArrayList<*>)
        // Map with String keys is expected to yield OrderedTreeMap, while the next line with Int
        // keys yields LinkedHashMap, so the key type decides the map class.
        assertTrue(factoryFor(object : TypeToken<Map<String, Int>>() {}.type).construct() is OrderedTreeMap<*, *>)
        assertTrue(factoryFor(object : TypeToken<Map<Int, Int>>() {}.type).construct() is LinkedHashMap<*, *>)
        assertTrue(factoryFor(SortedMap::class.java).construct() is TreeMap<*, *>)
        val fail = { t: Class<*> -> assertThrows(IllegalStateException::class.java) { factoryFor(t).construct() }.message!! }
        assertTrue(fail(Runnable::class.java).startsWith("Interfaces can't be instantiated!"))
        assertTrue(fail(NoDefault::class.java).startsWith("Unable to create instance of class"))
        // Unsafe allocation skips the constructor, so x keeps its default of 0.
        assertEquals(0, (factoryFor(NoDefault::class.java, unsafe = true).construct() as NoDefault).x)
    }

    @Test
    fun createAdapterRaisesForRegisteredCreatorAndDescribesAbstractTypes() {
        val creators = HashMap<Any?, Any?>()
        creators[LinkedList::class.java] = "creator"
        // A creator registered for the type makes the factory call itself throw, before construct
        // is ever reached.
        assertThrows(UnsupportedOperationException::class.java) { factoryFor(LinkedList::class.java, creators = creators) }
        assertTrue(MediaCameraAdapter.describeInstantiationFailure(AbstractList::class.java)!!.startsWith("Abstract classes"))
        // A concrete class gives no failure text, so null means instantiation is possible.
        assertNull(MediaCameraAdapter.describeInstantiationFailure(ArrayList::class.java))
        // Raw EnumSet has no element type, so constructing it fails.
        assertThrows(IllegalStateException::class.java) { factoryFor(EnumSet::class.java).construct() }
    }

    @Test
    fun resolveOffloadModeAsksThePlatform() {
        val attributes = AudioAttributesWrapper.DEFAULT
        val platformFormat = AudioFormat.Builder().setSampleRate(48000)
            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(AudioFormat.ENCODING_MP3).build()
        // Declares offload mode 2 for this exact platform format and attributes; the format info
        // built next must map onto it.
        ShadowAudioSystem.setOffloadPlaybackSupport(platformFormat, attributes.toPlatform(), 2)
        val format = MediaFormatInfo().apply { sampleRate = 48000; sampleMimeType = "audio/mpeg"; channelCount = 2 }
        val resolver = adapter(0, app, null)
        val support = resolver.resolveOffloadMode(format, attributes)
        assertTrue(support.isFormatSupported && support.isGaplessSupported)
        assertFalse(support.isSpeedChangeSupported)
        // The slot that started as null is expected to hold false after resolving, the same answer
        // reported as speed-change support.
        assertEquals(false, resolver.secondary)
        // When the slot already holds true, speed-change support is reported as supported.
        assertTrue(adapter(0, app, true).resolveOffloadMode(format, attributes).isSpeedChangeSupported)
    }

    @Test
    fun resolveOffloadModeRejectsUnknownInputs() {
        val attributes = AudioAttributesWrapper.DEFAULT
        fun resolve(rate: Int, mime: String?, channels: Int) = adapter(0, app, null).resolveOffloadMode(
            MediaFormatInfo().apply { sampleRate = rate; sampleMimeType = mime; channelCount = channels }, attributes)
        // Each case breaks one input: a negative rate, an unknown MIME type, nine channels, or
        // 44100 Hz, which has no offload support set in this test; each must return the shared
        // UNSUPPORTED value.
        assertSame(OffloadSupport.UNSUPPORTED, resolve(-1, "audio/mpeg", 2))
        assertSame(OffloadSupport.UNSUPPORTED, resolve(48000, "audio/x-unknown", 2))
        assertSame(OffloadSupport.UNSUPPORTED, resolve(48000, "audio/mpeg", 9))
        assertSame(OffloadSupport.UNSUPPORTED, resolve(44100, "audio/mpeg", 2))
    }

    @Test
    fun trackedMotionEventsPollBackByIdDroppingOlderOnes() {
        // getInstance is expected to hand back the same tracker every time, as the next line
        // checks.
        val tracker = MediaCameraAdapter.getInstance()!!
        assertSame(tracker, MediaCameraAdapter.getInstance())
        // Three events with event times 1, 2 and 3, each given its own tracking id.
        val ids = (1L..3L).map { tracker.trackMotionEvent(MotionEvent.obtain(0, it, 0, 0f, 0f, 0)) }
        assertEquals(2L, tracker.pollMotionEvent(ids[1])!!.eventTime)
        // Polling id 2 dropped the older id 1, so it now returns null while the newer id 3
        // survives.
        assertNull(tracker.pollMotionEvent(ids[0]))
        assertEquals(3L, tracker.pollMotionEvent(ids[2])!!.eventTime)
        assertNull(tracker.pollMotionEvent(TrackingId()))
    }

    // The encoder over a codec that passes its input through.
    private fun encoder() = Encoder().apply {
        // Registers a fake encoder whose codec config sizes its buffers at 64 bytes and copies
        // input straight to output, so the output shows exactly what was written.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
        codec = MediaCodec.createEncoderByType("audio/mp4a-latm").apply {
            configure(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        // A direct executor runs encoder callbacks inline, so a buffer is ready as soon as it is
        // requested.
        executor = MoreExecutors.directExecutor()
    }

    /**
     * Mono 16-bit at 8000 Hz with a 64-byte buffer, in the same units the encoder uses.
     */
    private fun audioRecord() =
        AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 64)

    // A microphone stream whose device records `samples` on each read.
    private fun microphone(vararg samples: Short): MicrophoneStream {
        // Each read writes every sample in native byte order and reports two bytes per sample,
        // e.g. two samples give 4.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                samples.forEach { buffer.order(ByteOrder.nativeOrder()).putShort(it) }
                return samples.size * 2
            }
        })
        return MicrophoneStream(audioRecord())
    }

    // The samples of the codec's next input, as it passes them out.
    private fun encoded(codec: MediaCodec): ShortArray {
        val info = MediaCodec.BufferInfo()
        // The first answer may announce the output format.
        val index = codec.dequeueOutputBuffer(info, 0).let { if (it < 0) codec.dequeueOutputBuffer(info, 0) else it }
        // Native order matches the order in which the fake microphone wrote the samples.
        val data = codec.getOutputBuffer(index)!!.order(ByteOrder.nativeOrder()).asShortBuffer()
        return ShortArray(data.remaining()) { data.get() }
    }

    @Test
    fun audioCaptureFillsTheEncoderWithMicrophoneSamples() {
        val encoder = encoder()
        // Tasks handed to the capture's executor are held here, so the test runs each step by
        // hand.
        val steps = ArrayList<Runnable>()
        val capture = AudioCapture().apply {
            isSendingAudio = true
            bufferProvider = encoder
            audioStream = microphone(16384, -100).apply { start() }
            executor = Executor { steps.add(it) }
            callbackExecutor = MoreExecutors.directExecutor()
        }
        capture.sendNextRequest()
        // Running the first queued task performs the read and writes into the encoder's buffer.
        steps.removeAt(0).run()
        assertArrayEquals(shortArrayOf(16384, -100), encoded(encoder.codec))
        // Amplitude is the largest absolute sample over 32767: 16384 beats 100, giving about
        // 0.50002.
        assertEquals(16384 / 32767.0, capture.amplitude, 1e-9)
        // The next buffer is already requested.
        assertEquals(1, steps.size)
    }

    @Test
    fun audioCaptureMutesRetriesAndCancelsStaleBuffers() {
        val encoder = encoder()
        val capture = AudioCapture().apply {
            isSendingAudio = true
            bufferProvider = encoder
            // An executor that drops every task, so only the explicit dispatch calls below write
            // buffers.
            executor = Executor {}
            isMuted = true
            audioStream = microphone(16384, -100)
        }
        // Kind 2 with the encoder and the capture makes the adapter write the capture's audio into
        // buffers it is given.
        val reader = adapter(2, encoder, capture)
        fun send() = encoder.acquireBuffer().get().also { reader.dispatch(it) }
        send()
        // Muted capture writes zeros with the length of the two samples read.
        assertArrayEquals(shortArrayOf(0, 0), encoded(encoder.codec))
        // A microphone that can't start leaves the silent stream filling whole buffers, and retries go on.
        capture.isMuted = false
        capture.audioStream = MicrophoneStream(audioRecord().apply { release() })
        capture.isRetrying = true
        capture.retryStartTimeNs = 1
        val silent = send()
        // A 64-byte buffer holds 32 16-bit samples, so the silent stream fills the whole buffer
        // with 32 zeros.
        assertArrayEquals(ShortArray(32), encoded(encoder.codec))
        assertTrue(capture.isRetrying)
        // Once it starts, retrying ends and the microphone is read.
        capture.audioStream = microphone(16384, -100)
        send()
        assertFalse(capture.isRetrying)
        assertArrayEquals(shortArrayOf(16384, -100), encoded(encoder.codec))
        // A submitted buffer is not written again.
        assertThrows(IllegalStateException::class.java) { reader.dispatch(silent) }
        // A provider the capture no longer uses gets its buffer cancelled.
        capture.bufferProvider = Encoder()
        // A termination result of false shows the buffer was cancelled rather than submitted.
        assertFalse(send().termination.get())
    }

    @Test
    fun audioCaptureFailuresReachTheCallbackOnlyWhenCurrent() {
        // An encoder with no codec is enough here, since only failure routing is checked.
        val encoder = Encoder()
        val errors = ArrayList<Throwable>()
        val capture = AudioCapture().apply {
            bufferProvider = encoder
            callbackExecutor = MoreExecutors.directExecutor()
            audioCallback = object : AudioCapture.Callback {
                override fun onAmplitudeValue(amplitude: Double) {}
                override fun onError(error: Throwable) { errors.add(error) }
            }
        }
        val failure = IOException("codec gone")
        // An IllegalStateException is not expected to reach the callback, while the IOException on
        // the next line is.
        adapter(2, encoder, capture).onFailure(IllegalStateException("inactive"))
        adapter(2, encoder, capture).onFailure(failure)
        // A different encoder is not the capture's current provider, so its failure is ignored.
        adapter(2, Encoder(), capture).onFailure(IOException("stale"))
        assertEquals(listOf(failure), errors)
    }

    @Test
    fun emitKind19HandsUpstreamErrorsToTheAction() = runBlocking {
        // The upstream emits 1 and then fails, so the action should see the IOException after the
        // first value.
        val upstream = CompositeHandle(flow { emit(1); throw IOException("broken") }, emptyList<Any>())
        val receiver = Receiver()
        // Kind 19 hands the upstream error and the collector to the action, which emits a recovery
        // value in its place.
        adapter(19, upstream, ErrorAction { c, e -> c.emit("recovered " + e.message) }).emit(receiver)
        assertEquals(listOf<Any?>(1, "recovered broken"), receiver.values)
        // A collector's own failure propagates.
        val failing = object : FlowReceiver {
            override suspend fun emit(value: Any?) = throw IllegalArgumentException("downstream")
        }
        // The collector's own exception must come out of emit unchanged instead of reaching the
        // action.
        val thrown = runCatching { adapter(19, CompositeHandle(1, emptyList<Any>()), ErrorAction { _, _ -> }).emit(failing) }
        assertTrue(thrown.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun emitStopsAtFirstRejectedValueAndRethrowsForeignSignals() = runBlocking {
        val receiver = Receiver()
        // With the predicate below 3, emission runs 1, 2, stops at 3, and never reaches the
        // trailing 1.
        adapter(0, CompositeHandle(1, listOf(2, 3, 1)), FlowPredicate { (it as Int) < 3 }).emit(receiver)
        assertEquals(listOf<Any?>(1, 2), receiver.values)
        val foreign = object : FlowReceiver {
            // A signal owned by another collector is not one this emit should swallow, so it is
            // expected to propagate.
            override suspend fun emit(value: Any?) = throw FlowAbortSignal(this)
        }
        val thrown = runCatching { adapter(0, CompositeHandle(1, emptyList<Any>()), FlowPredicate { true }).emit(foreign) }
        assertTrue(thrown.exceptionOrNull() is FlowAbortSignal)
    }

    private fun keyAdapter(reply: Any?, sent: MutableList<Map<*, *>>): MediaCameraAdapter {
        val bridge = ChannelBridge()
        // The bridge records every message map and answers with the fixed reply, so one reply
        // shape drives each case.
        bridge.handler = Function { message -> sent.add(message as Map<*, *>); reply }
        // The character combiner in the secondary slot supplies the character field of the
        // message.
        return adapter(0, ChannelHolder().apply { primary = bridge }, CharacterCombiner())
    }

    @Test
    fun dispatchKeyEventSendsTheEventAndReportsTheReply() {
        val sent = ArrayList<Map<*, *>>()
        val handled = ArrayList<Boolean>()
        // A reply with handled true reports true, and the null reply on the next line reports
        // false.
        keyAdapter(mapOf("handled" to true), sent).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)) { handled.add(it) }
        keyAdapter(null, sent).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)) { handled.add(it) }
        assertEquals(listOf(true, false), handled)
        // The key-down message carries its type, keymap, key code and the character for A.
        assertEquals(listOf("keydown", "android", KeyEvent.KEYCODE_A, "a"), listOf("type", "keymap", "keyCode", "character").map { sent[0][it] })
        assertEquals("keyup", sent[1]["type"])
    }

    @Test
    fun otherKeyActionsAndDeadKeys() {
        val sent = ArrayList<Map<*, *>>()
        val handled = ArrayList<Boolean>()
        // ACTION_MULTIPLE is neither down nor up, so nothing is sent and the callback gets false.
        keyAdapter(mapOf("handled" to true), sent).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A)) { handled.add(it) }
        assertEquals(listOf(false), handled)
        assertTrue(sent.isEmpty())
        val combiner = CharacterCombiner()
        // A combining accent is held as pending and returned as its plain accent character.
        assertEquals('\u00B4', combiner.applyCombiningCharacter(KeyCharacterMap.COMBINING_ACCENT or 0xB4))
        // The next letter merges with the pending accent: e becomes é.
        assertEquals('\u00E9', combiner.applyCombiningCharacter('e'.code))
        // The accent was used up, so a second e stays plain.
        assertEquals('e', combiner.applyCombiningCharacter('e'.code))
    }

    @Test
    fun onMethodCallRepliesWithKeyboardState() {
        val responder = KeyEventResponder()
        // The last constructor argument is the scan code: 30 for A and 48 for B.
        responder.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 30)) {}
        responder.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, 0, 0, 48)) {}
        // Releasing B removes it, so only A stays pressed.
        responder.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, 0, 0, 0, 48)) {}
        val chain = ChainHolder(0)
        chain.items = arrayOf<KeyboardResponder>(responder)
        val handler = adapter(0, emptyMap<Any, Any>(), Holder(0).apply { primary = chain })
        val reply = Reply()
        handler.onMethodCall(ChannelCall().apply { method = "getKeyboardState" }, reply)
        assertEquals(listOf("success"), reply.calls)
        // The state maps scan code to key code as longs: 30 to the code for A.
        assertEquals(mapOf(30L to KeyEvent.KEYCODE_A.toLong()), reply.value)
        // The reply map is also stored in the handler's primary slot.
        assertSame(reply.value, handler.primary)
        val other = Reply()
        handler.onMethodCall(ChannelCall().apply { method = "other" }, other)
        assertEquals(listOf("notImplemented"), other.calls)
        val noChain = Reply()
        val snapshot = mapOf("k" to 1)
        // With no responder chain, the existing map in the primary slot is returned as is.
        adapter(0, snapshot, Holder(0)).onMethodCall(ChannelCall().apply { method = "getKeyboardState" }, noChain)
        assertSame(snapshot, noChain.value)
    }

    @Test
    fun toStringKind8PrintsTheMap() {
        // Kind 8 prints the map in its primary slot.
        assertEquals("{a=1}", adapter(8, hashMapOf("a" to 1), null).toString())
    }
}
