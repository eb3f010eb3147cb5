package unnamed;

/** A load whose response is parsed into result. */
public class ParsingLoadTask implements LoadTask {
    public long taskId;
    public DataRequest request;
    public CountingSource dataSource;
    public int type;
    public Object result;
}
