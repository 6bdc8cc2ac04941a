/*
 * Declares the lookup of a node's Metadata by its pid, returned wrapped in f_2.
 */
package io.calvaza.app.domain.repository;

import e.f_2;

import io.calvaza.app.core.model.Metadata;

public interface MetadataRepository {

    f_2<Metadata> findByPid(String pid);
}
