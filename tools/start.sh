#!/usr/bin/env bash
# Starts the program in its host: the replacement server on loopback, then the app in Robolectric
# from its launcher activity. Prints the screen's text; on x86_64, where Robolectric has native
# graphics, it also writes target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=Start -Drobolectric.graphicsMode=$mode
