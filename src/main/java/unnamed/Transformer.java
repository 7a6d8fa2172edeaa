package unnamed;

public interface Transformer<T, R> {
    @NonNull2
    R transform(@NonNull2 Flowable3<T> source);
}
