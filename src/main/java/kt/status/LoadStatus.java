package kt.status;

/**
 * 可刷新、加载更多的布局，交给刷新回调
 */
public interface LoadStatus {
}
