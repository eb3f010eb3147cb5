package unnamed;

import java.util.concurrent.Executor;

/** Kind 3: the use-case threads' dispatcher, running tasks one at a time on their sequential executor. */
public class DispatchExecutor implements Executor {
    public final int kind;
    public UseCaseThreads threads;

    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        threads.sequentialExecutor.execute(task);
    }
}
