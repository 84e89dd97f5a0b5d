#!/bin/bash
# The start: builds the app and its host (test scope), then runs the host launcher
# (stubs/host/java/stubs/host/HostLauncher.java) on the app, with the web service stand-in.
#   bash stubs/host/start.sh [SCRIPT]      commands from SCRIPT, or from standard input
# BUILD_DIR=/some/dir picks another build folder (default: target); STANDIN_HOSTS=FILE another
# hosts file (a copy of stubs/hosts at another 127.0.0.N, to run beside another build's tests).
# Run straight from java, not through mvn exec, which would swallow standard input.
set -e
script="${1:-}"
[ -n "$script" ] && script="$(cd "$(dirname "$script")" && pwd)/$(basename "$script")"
cd "$(dirname "$0")/../.."
build="${BUILD_DIR:-$PWD/target}"
mvn -q -DbuildDir="$build" ${STANDIN_HOSTS:+-Dstandin.hosts="$STANDIN_HOSTS"} test-compile dependency:build-classpath \
    -Dmdep.outputFile="$build/test-classpath.txt" -Dmdep.includeScope=test
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false $(cat "$build/standin.args") -Dhost.script="$script" \
    -cp "$build/test-classes:$build/classes:$(cat "$build/test-classpath.txt")" stubs.host.HostLauncher
