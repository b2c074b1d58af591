#!/bin/bash
# Starts an in-memory LDAP directory (UnboundID's InMemoryDirectoryServerTool, from Maven Central)
# on port 10389 (ldap://127.0.0.1:10389, the provider.url of the OPLDAP login namespace in aurora_auth.config), with the
# entries of ldap/users.ldif, and registers its users in the aurora database as users of the
# LDAP namespace (db/seed.sql), as an import from the directory would; their passwords stay in
# the directory. Run it after ./start.sh (or db/setup.sh), which reloads the database.
# Usage: bash ldap/start-ldap.sh        start (log: target/ldap.log)
#        bash ldap/start-ldap.sh stop
set -euo pipefail
cd "$(dirname "$0")/.."
PID=target/ldap.pid
if [ "${1:-}" = stop ]; then
  [ -f $PID ] && kill "$(cat $PID)" || true
  rm -f $PID
  exit 0
fi
VERSION=7.0.6
JAR=~/.m2/repository/com/unboundid/unboundid-ldapsdk/$VERSION/unboundid-ldapsdk-$VERSION.jar
[ -f $JAR ] || mvn -B -q dependency:get -Dartifact=com.unboundid:unboundid-ldapsdk:$VERSION
mkdir -p target
java -cp $JAR com.unboundid.ldap.listener.InMemoryDirectoryServerTool --baseDN dc=aurora,dc=test \
  --port 10389 --ldifFile ldap/users.ldif > target/ldap.log 2>&1 &
echo $! > $PID
for _ in $(seq 30); do grep -q "Listening" target/ldap.log && break; sleep 1; done
cat target/ldap.log
grep -q "Listening" target/ldap.log

mariadb --no-defaults --socket="${AURORA_DB_DIR:-/tmp/aurora-db}/mysqld.sock" -uroot "${AURORA_DB_NAME:-aurora}" <<SQL
INSERT INTO ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID, DESCRIPTION, FIRST_NAME, LAST_NAME, FLAG_CAN_CHANGE_PASSWORD)
SELECT SEQ_ACTORS.NEXTVAL, 'ldapalice', 1, 2, 'LDAP user', 'Alice', 'Archer', 0 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM ACTORS WHERE NAME = 'ldapalice');
INSERT INTO ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID, DESCRIPTION, FIRST_NAME, LAST_NAME, FLAG_CAN_CHANGE_PASSWORD)
SELECT SEQ_ACTORS.NEXTVAL, 'ldapbob', 1, 2, 'LDAP user', 'Bob', 'Baker', 0 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM ACTORS WHERE NAME = 'ldapbob');
SQL
echo "ldapalice and ldapbob are users of the LDAP namespace"
