#!/bin/bash
# Compiles the build (no tests); Maven's output, with every Kotlin and Java error, goes to
# target/compile.log, and target/compile-errors.txt gets the files with errors.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
rm -rf target/classes  # stale classes would hide errors
[ target/deps-tree.txt -nt pom.xml ] || python3 tools/aars.py || exit 1
MAVEN_OPTS="-Xmx6g -Xss16m -XX:+UseParallelGC" mvn -B -Dkotlin.compiler.daemon=false compile > target/compile.log 2>&1
rc=$?
grep -oE '^\[ERROR\] (file://)?/[^: ]+\.(kt|java)' target/compile.log | sed -E 's#^\[ERROR\] (file://)?##' \
  | sed "s#^$PWD/target/src-build/src/#src/main/java/#; s#^$PWD/target/src-build/stubs/#stubs/#" | sort | uniq -c | sort -rn > target/compile-errors.txt
echo "compile exit $rc; $(wc -l < target/compile-errors.txt) files with errors (target/compile-errors.txt)"
exit $rc
