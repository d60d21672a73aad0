#!/bin/bash
# Builds the native stand-ins of stubs/native (one lib<Name>.so per <Name>.c) for this machine into
# the given folder, which the tests' java.library.path names. Needs gcc and the JDK's JNI headers.
# Usage: build.sh <output folder> <JDK home>
set -e
out="$1"
jdk="$2"
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
for source in "$here"/*.c; do
    name="$(basename "$source" .c)"
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$source"
done
