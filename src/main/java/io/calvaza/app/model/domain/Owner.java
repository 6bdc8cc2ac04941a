package io.calvaza.app.model.domain;

/**
 * How a related node stands to the node shown.
 */
public enum Owner {
    IS_AUTHOR_OF,
    IS_AUTHORED_BY,
    IS_RELATED,
    IS_CHILD,
    IS_EXTRACT_OF
}
