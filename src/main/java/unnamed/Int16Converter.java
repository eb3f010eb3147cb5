package unnamed;

/**
 * An AudioStage implementation that declares no members of its own.
 */
public class Int16Converter implements AudioStage {
}
