#!/bin/bash
# The build compiles a copy of src/main/java without the files named in left-out.txt
# (one path a line, relative to src/main/java, then the reason; lines starting with # are comments).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src-main target/classes; mkdir -p target; cp -r src/main/java target/src-main
{ grep -v '^\s*\(#\|$\)' left-out.txt || true; } | awk '{print "target/src-main/"$1}' | xargs -r rm -f
echo "sources: $(find target/src-main -name '*.kt' -o -name '*.java' | wc -l) files, $(grep -cv '^\s*\(#\|$\)' left-out.txt || true) left out"
