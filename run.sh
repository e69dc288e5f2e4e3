#!/usr/bin/env bash
# Starts the app on the stand-in phone (Robolectric) against the stand-in portal server and reads
# commands from stdin: screen | tap <id or text> | type <id> <text> | back | wait <s> | quit.
# Example: printf 'wait 4\nscreen\nquit\n' | bash run.sh   (PNGs go to target/phone-shots)
set -eu
cd "$(dirname "$0")"
stamp=target/test-classes/com/calrilor/phone/PhoneMain.class
if [ ! -f "$stamp" ] || [ -n "$(find src stubs build pom.xml -newer "$stamp" -type f -print -quit)" ]; then
  mvn -q -B test-compile </dev/null >&2
fi
if [ ! -s target/cp.txt ] || [ pom.xml -nt target/cp.txt ]; then
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.calrilor.phone.PhoneMain
