package nl.zalnovik.wordon.user

/** The profile screen's answer to an unlinked login: RemoteUserLambda0 kind 9. */
typealias RemoteUserUnlinkCallback = RemoteUserLambda0
