package io.calvaza.app.domain.repository;

public interface FirstLaunchRepository {

    boolean isFirstLaunch();

    void markLaunched();
}
