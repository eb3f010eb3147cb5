package unnamed;

/** A command carried by a kind-5 holder; no method of the holder reads it. */
public class MuxerCommand {
}
