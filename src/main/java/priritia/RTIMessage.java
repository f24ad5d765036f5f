/*
 * Unit of work queued on RTIMsgDispatcher and run by its thread.
 */
package priritia;

public interface RTIMessage
{
    public void execute();
}
