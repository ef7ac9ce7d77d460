// Backend stand-in: parse-server on PostgreSQL with the app's cloud code, mail written to an
// outbox folder, pushes recorded in run/pushes.jsonl, Parse files kept in a folder, and the
// reference data loaded at start.
const path = require('path');
const { ParseServer } = require('parse-server');
const seed = require('./seed.js');

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;

async function main() {
  await ParseServer.startApp({
    appId: process.env.PARSE_APP_ID || 'loop',
    clientKey: process.env.PARSE_CLIENT_KEY || 'loop-client-key',
    masterKey: process.env.PARSE_MASTER_KEY || 'loop-master-key',
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: process.env.DATABASE_URI || 'postgres://loop:loop@127.0.0.1:54329/loop',
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    port,
    mountPath: '/parse',
    serverURL,
    publicServerURL: serverURL,
    appName: 'Loop',
    allowClientClassCreation: true,
    directAccess: false,
    emailAdapter: require('./mail-adapter.js')(),
    push: { adapter: require('./push-adapter.js')() },
    // The adapter keeps files under ./files/<filesSubDirectory>: this leads to LOOP_FILES.
    filesAdapter: {
      module: '@parse/fs-files-adapter', // parse-server's own dependency
      options: {
        filesSubDirectory: path.relative('files', process.env.LOOP_FILES || path.join(__dirname, 'run', 'files')),
      },
    },
    passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
  });
  await seed(global.Parse);
  console.log(`parse-server stand-in ready on ${serverURL}`);
}

main().catch(error => {
  console.error(error);
  process.exit(1);
});
