// Stand-in for the push service the app's backend used: parse-server hands each push to this adapter
// with the installations it goes to; the push is appended as one JSON line ({channels, data, devices})
// to run/pushes.jsonl and reported sent to every device, instead of being delivered.
const fs = require('fs');
const path = require('path');

function pushesFile() {
  return process.env.LOOP_PUSHES || path.join(__dirname, 'run', 'pushes.jsonl');
}

function send(body, installations) {
  const record = { channels: body.channels, data: body.data, devices: installations.map(i => i.installationId) };
  fs.mkdirSync(path.dirname(pushesFile()), { recursive: true });
  fs.appendFileSync(pushesFile(), JSON.stringify(record) + '\n');
  return Promise.resolve(installations.map(device => ({ device, transmitted: true })));
}

module.exports = () => ({ send, getValidPushTypes: () => ['android', 'ios'] });
