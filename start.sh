#!/bin/bash
# Starts the server on localhost: builds op-apps.ear when a source is newer than it, sets up the
# database (db/setup.sh, which reloads schema and seed), unpacks WildFly 26.1.3.Final from Maven
# Central into target/ and configures it (wildfly/configure.cli), deploys the EAR and starts
# the server in the background (log: target/wildfly-*/standalone/log/server.log).
# The web application is then at http://localhost:8080/opx/.
# Usage: ./start.sh          start
#        ./start.sh stop     stop the server and the database
# AURORA_PORT_OFFSET shifts WildFly's ports (http 8080+offset, management 9990+offset), so that
# several work trees can run a server each; AURORA_DB_* (db/setup.sh) move the database likewise.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
WF_VERSION=26.1.3.Final
WF=$ROOT/target/wildfly-$WF_VERSION
CLI=$WF/bin/jboss-cli.sh
OFFSET=${AURORA_PORT_OFFSET:-0}

if [ "${1:-}" = stop ]; then
  if [ -f "$WF/server.pid" ]; then
    "$CLI" --connect --controller=127.0.0.1:$((9990 + OFFSET)) --command=:shutdown >/dev/null 2>&1 || kill "$(cat "$WF/server.pid")" || true
    rm -f "$WF/server.pid"
  fi
  bash db/setup.sh stop
  exit 0
fi

EAR=target/op-apps.ear
if [ ! -f $EAR ] || [ -n "$(find pom.xml src stubs/src -newer $EAR -type f | head -1)" ]; then
  mvn -B -q -Dmaven.test.skip=true package
fi
if [ -f "$WF/server.pid" ] && kill -0 "$(cat "$WF/server.pid")" 2>/dev/null; then
  cp $EAR "$WF/standalone/deployments/"
  echo "WildFly is already running: op-apps.ear redeployed"
  exit 0
fi

bash db/setup.sh
# the server rewrites its settings file (it encrypts the passwords), so it runs on a copy; a
# setting changed in openpages-home is copied over on the next start
cp -r -u openpages-home target/

# a fresh server, configured by wildfly/configure.cli; again whenever that file changes
if [ ! -f "$WF/configured" ] || [ wildfly/configure.cli -nt "$WF/configured" ]; then
  rm -rf "$WF"
  mvn -B -q dependency:copy -Dartifact=org.wildfly:wildfly-dist:$WF_VERSION:zip -DoutputDirectory=target
  unzip -q target/wildfly-dist-$WF_VERSION.zip -d target
  cat > target/wildfly.properties <<PROPS
openpages.home=$ROOT/target/openpages-home
mariadb.jar=$(ls "$ROOT"/target/op-apps/lib/mariadb-java-client-*.jar)
db.port=${AURORA_DB_PORT:-3307}
db.name=${AURORA_DB_NAME:-aurora}
db.user=${AURORA_DB_USER:-aurora}
db.password=${AURORA_DB_PASSWORD:-aurora}
PROPS
  "$CLI" --resolve-parameter-values --properties=target/wildfly.properties --file=wildfly/configure.cli
  touch "$WF/configured"
fi

# the RSA key pair that RSAEncryptor reads, made once by its own generateKeys (no key is committed)
KEYS=target/openpages-home/aurora/conf/security
if [ ! -f $KEYS/z393d832.1 ]; then
  mkdir -p $KEYS
  echo "com.prilaro.aurora.util.RSAEncryptor.generateKeys(\"$KEYS/z393d832.1\", \"$KEYS/a7021r32.0\");" |
    JAVA_OPTS="--add-modules ALL-DEFAULT" bin/run -m jdk.jshell/jdk.internal.jshell.tool.JShellToolProvider --execution local -q - >/dev/null 2>&1
fi

cp $EAR "$WF/standalone/deployments/"
LOG=$WF/standalone/log/server.log
rm -f "$LOG"
LAUNCH_JBOSS_IN_BACKGROUND=1 JBOSS_PIDFILE=$WF/server.pid \
  nohup "$WF/bin/standalone.sh" -c standalone-full.xml -b 127.0.0.1 \
  -Djboss.socket.binding.port-offset=$OFFSET > "$WF/console.log" 2>&1 &
for _ in $(seq 300); do
  grep -q 'WFLYSRV0025\|WFLYSRV0026' "$LOG" 2>/dev/null && break
  sleep 1
done
grep 'WFLYSRV0025\|WFLYSRV0026\|WFLYCTL0013\|ERROR' "$LOG" | head -20 || true
echo "Server log: $LOG; application log: target/openpages-home/aurora/logs/aurora.log"
echo "Web application: http://localhost:$((8080 + OFFSET))/opx/"
